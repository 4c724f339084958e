package io.unico.sdk.capture

/** The cursor of the capture SDK's string routines: position, current character and rotation. */
class setFilterText {
    @JvmField
    var getDrawableState: Int = 0

    @JvmField
    var iAcessoBioSelfie: Char = '\u0000'

    @JvmField
    var setY: Int = 0
}
