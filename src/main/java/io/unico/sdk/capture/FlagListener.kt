package io.unico.sdk.capture

/** Told when a flag changes. */
interface FlagListener {
    fun onFlagChanged(value: Boolean)
}
