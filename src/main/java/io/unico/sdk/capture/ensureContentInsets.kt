/*
 * Exposes several services from ServiceLocator through lazy properties and forwards calls to them.
 * The constructor first passes a one-element list built from the context to ECDSA384.setX. Each
 * lookup and cast then runs only on the first use of its accessor.
 */
package io.unico.sdk.capture

import android.content.Context
import kotlin.jvm.internal.Reflection

class ensureContentInsets(context: Context) {
    init {
        ECDSA384.setX(listOf(setOutlineProvider(context)))
    }

    private val setX = lazy {
        ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(append::class.java)) as append
    }
    private val iAcessoBioSelfie = lazy {
        ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(setChildrenConstraints::class.java)) as setChildrenConstraints
    }
    /**
     * OverlayProvider is the initializer itself, so any SdkException it throws surfaces on the
     * first call that reaches deleteDatabase.
     */
    private val getDrawableState = lazy(OverlayProvider)
    private val setY = lazy {
        ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(hasOverlappingRendering::class.java)) as hasOverlappingRendering
    }
    private val dispatchDisplayHint = lazy {
        ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(setBottom::class.java)) as setBottom
    }

    fun dispatchDisplayHint(): String = setMaxEms().dispatchDisplayHint()

    fun setY(): String = setX().dispatchDisplayHint()

    /**
     * mode defaults to null and is passed unchanged to the overlay's setX.
     */
    fun dispatchDisplayHint(mode: getChoiceMode? = null): suppressLayout = deleteDatabase().setX(mode)

    private fun deleteDatabase(): setHorizontalScrollbarOverlay = getDrawableState.value

    private fun getObbDir(): setBottom = dispatchDisplayHint.value

    private fun indexOfChild(): hasOverlappingRendering = setY.value

    private fun setMaxEms(): setChildrenConstraints = iAcessoBioSelfie.value

    private fun setX(): append = setX.value

    fun getDrawableState(): createContextForSplit = getObbDir().setY()

    /**
     * The result of the hasOverlappingRendering call is discarded, so this method is called only
     * for its effect.
     */
    fun iAcessoBioSelfie() {
        indexOfChild().dispatchDisplayHint()
    }
}
