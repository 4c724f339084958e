package io.unico.sdk.capture

/** Cursor of the protected-string routines: the block index, the position reached and the key step. */
class setFilterText {
    @JvmField
    var getDrawableState = 0

    @JvmField
    var setY = 0

    @JvmField
    var iAcessoBioSelfie = '\u0000'
}
