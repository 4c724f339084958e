package io.unico.sdk.capture

/** The overlay service that [OverlayProvider] resolves from [ServiceLocator]. */
interface setHorizontalScrollbarOverlay {
    fun setX(mode: getChoiceMode?): suppressLayout
}
