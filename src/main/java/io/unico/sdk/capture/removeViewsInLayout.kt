package io.unico.sdk.capture

/** Cursor of the protected-string routines: the index reached and the key character it gave. */
class removeViewsInLayout {
    @JvmField
    var setX = 0

    @JvmField
    var dispatchDisplayHint = '\u0000'
}
