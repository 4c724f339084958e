package io.unico.sdk.capture

/** Cursor of the protected-string routines: the index of the next two-character block. */
class supportRequestWindowFeature {
    @JvmField
    var getDrawableState = 0
}
