package io.unico.sdk.capture

/** Whether a progress tint is applied. */
interface TintState {
    fun isApplied(): Boolean
}
