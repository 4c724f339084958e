package io.unico.sdk.capture

/** Cursor of RecreateTaskProvider's message routine: table position, count, current and previous character. */
class setLastBaselineToBottomHeight {
    @JvmField
    var dispatchDisplayHint: Int = 0

    @JvmField
    var setX: Int = 0

    @JvmField
    var setY: Char = '\u0000'

    @JvmField
    var iAcessoBioSelfie: Char = '\u0000'
}
