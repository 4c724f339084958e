/*
 * Collects capture results through the isOverflowMenuShowing callbacks into nullable fields, then
 * packs them into one setFeatureDrawableResource and hands it to
 * setTextKeepState.dispatchDisplayHint. The setters must run before iAcessoBioSelfie(), because it
 * reads the fields as they stand and passes null for any value never set. The completion flag set
 * by dispatchDisplayHint() is never reset, and every Boolean-returning setter accepts its value
 * and returns true.
 */
package io.unico.sdk.capture

class deleteDatabase(private val setX: removeTextChangedListener) : isOverflowMenuShowing {
    private var deleteDatabase: String? = null
    private var setZ: String? = null
    private var iAcessoBioSelfie: Int? = null
    private var dispatchDisplayHint: Int? = null
    private var getDrawableState: Int? = null
    private var setY: Int? = null
    private var setMaxEms: Boolean = false
    private var getNestedScrollAxes: addOnLayoutChangeListener? = null
    private var getObbDir: onActionModeStarted? = null
    private var shouldUpRecreateTask: setSaveFromParentEnabled? = null
    private var setViewTranslationCallback: addStatesFromChildren? = null
    private var setLayoutDirection: requestApplyInsets? = null
    private var indexOfChild: getProgressTintMode? = null
    /**
     * Entries are added only by the private getDrawableState overload at the end of the class.
     */
    private var PreviewView: MutableList<addDisappearingFragmentView> = arrayListOf()
    override fun dispatchDisplayHint(l: Long) {
        // toInt keeps only the low 32 bits, so 4294967297L is stored as 1.
        iAcessoBioSelfie = l.toInt()
    }

    override fun getDrawableState(i: Int) {
        indexOfChild = getProgressTintMode(i.toLong())
    }

    /**
     * The three values are stored in reverse field order: l goes to setY and l2 goes to
     * dispatchDisplayHint. They are later passed to getLayoutDirection in the order
     * dispatchDisplayHint-field value, l2, l1, l.
     */
    override fun iAcessoBioSelfie(l: Long, l1: Long, l2: Long) {
        setY = l.toInt()
        getDrawableState = l1.toInt()
        dispatchDisplayHint = l2.toInt()
    }

    override fun setX(setViewTranslationCallback: addStatesFromChildren): Boolean {
        this.setViewTranslationCallback = setViewTranslationCallback
        return true
    }

    /**
     * Besides storing the listener, its setY() result is forwarded to whichever getDrawableState
     * overload matches its type.
     */
    override fun setY(getNestedScrollAxes: addOnLayoutChangeListener) {
        this.getNestedScrollAxes = getNestedScrollAxes
        getDrawableState(getNestedScrollAxes.setY())
    }

    override fun dispatchDisplayHint() {
        setMaxEms = true
    }

    override fun setX(setLayoutDirection: requestApplyInsets): Boolean {
        this.setLayoutDirection = setLayoutDirection
        return true
    }

    override fun dispatchDisplayHint(deleteDatabase: String) {
        this.deleteDatabase = deleteDatabase
    }

    override fun getDrawableState(setZ: String) {
        this.setZ = setZ
    }

    override fun iAcessoBioSelfie(getObbDir: onActionModeStarted) {
        this.getObbDir = getObbDir
    }

    override fun getDrawableState(shouldUpRecreateTask: setSaveFromParentEnabled): Boolean {
        this.shouldUpRecreateTask = shouldUpRecreateTask
        return true
    }

    override fun iAcessoBioSelfie() {
        // This is a snapshot of the fields at call time, so values set later are not included.
        setTextKeepState.dispatchDisplayHint(
            setFeatureDrawableResource(
                getObbDir,
                null,
                deleteDatabase,
                null,
                setZ,
                null,
                null,
                setDefaultFocusHighlightEnabled(null, null),
                getImportantForContentCapture(null, null, null),
                null,
                setMaxEms,
                getLayoutDirection(iAcessoBioSelfie, dispatchDisplayHint, getDrawableState, setY),
                indexOfChild?.setX(),
                setViewTranslationCallback?.name,
                shouldUpRecreateTask,
                setLayoutDirection,
                PreviewView,
                getNestedScrollAxes
            )
        )
    }

    private fun getDrawableState(adiFrameData: addDisappearingFragmentView?) {
        // An entry is appended only when this gate returns true. A null frame, or null parts of
        // it, become empty strings rather than being skipped.
        if (removeTextChangedListener.setX(isChildrenDrawnWithCacheEnabled.dispatchDisplayHint)) {
            PreviewView.add(
                addDisappearingFragmentView(
                    adiFrameData?.iAcessoBioSelfie() ?: "",
                    adiFrameData?.setX() ?: "",
                    adiFrameData?.dispatchDisplayHint() ?: ""
                )
            )
        }
    }
}
