package io.unico.sdk.capture

/** Whether the app may be hooked. */
interface TamperStatusSource {
    fun hasPossibleHook(): Boolean
}
