package io.unico.sdk.capture

/** Cursor of DrawableStateProvider's message routine: position, the current pair and its table rows and columns. */
class getMinEms {
    @JvmField
    var iAcessoBioSelfie: Int = 0

    @JvmField
    var dispatchDisplayHint: Char = '\u0000'

    @JvmField
    var setY: Char = '\u0000'

    @JvmField
    var getDrawableState: Int = 0

    @JvmField
    var setX: Int = 0

    @JvmField
    var setZ: Int = 0

    @JvmField
    var deleteDatabase: Int = 0
}
