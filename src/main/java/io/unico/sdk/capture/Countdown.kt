package io.unico.sdk.capture

/** A countdown that can be started for a time and cancelled. */
interface Countdown {
    fun start(ms: Long)

    fun cancel()
}
