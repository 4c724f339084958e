package io.unico.sdk.capture

/** Cursor of the protected-string routines: the index of the next character. */
class enforceCallingOrSelfPermission {
    @JvmField
    var dispatchDisplayHint = 0
}
