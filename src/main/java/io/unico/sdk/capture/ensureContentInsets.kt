package io.unico.sdk.capture

import android.content.Context
import app.sets.o_2
import zz.c0_2

class ensureContentInsets(context: Context) {
    init {
        ECDSA384.setX(o_2.b(setOutlineProvider(context)))
    }

    private val setX = lazy {
        ECDSA384.getDrawableState(c0_2.a(append::class.java)) as append
    }
    private val iAcessoBioSelfie = lazy {
        ECDSA384.getDrawableState(c0_2.a(setChildrenConstraints::class.java)) as setChildrenConstraints
    }
    private val getDrawableState = lazy(OverlayProvider)
    private val setY = lazy {
        ECDSA384.getDrawableState(c0_2.a(hasOverlappingRendering::class.java)) as hasOverlappingRendering
    }
    private val dispatchDisplayHint = lazy {
        ECDSA384.getDrawableState(c0_2.a(setBottom::class.java)) as setBottom
    }

    fun dispatchDisplayHint(): String = setMaxEms().dispatchDisplayHint()

    fun setY(): String = setX().dispatchDisplayHint()

    fun dispatchDisplayHint(mode: getChoiceMode? = null): suppressLayout = deleteDatabase().setX(mode)

    private fun deleteDatabase(): setHorizontalScrollbarOverlay = getDrawableState.value

    private fun getObbDir(): setBottom = dispatchDisplayHint.value

    private fun indexOfChild(): hasOverlappingRendering = setY.value

    private fun setMaxEms(): setChildrenConstraints = iAcessoBioSelfie.value

    private fun setX(): append = setX.value

    fun getDrawableState(): createContextForSplit = getObbDir().setY()

    fun iAcessoBioSelfie() {
        indexOfChild().dispatchDisplayHint()
    }
}
