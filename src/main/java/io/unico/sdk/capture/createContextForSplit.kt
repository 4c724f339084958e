package io.unico.sdk.capture

/** The environment the capture SDK's device profile runs in; dismissPopupMenus opens its Haven session in the matching one. */
enum class createContextForSplit {
    getDrawableState,
    setY,
    iAcessoBioSelfie
}
