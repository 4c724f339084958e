package io.unico.sdk.capture

/**
 * Source of the current time as reported by the device system clock.
 */
object ClockSource {

    /**
     * Returns the current time in milliseconds.
     *
     * @return milliseconds since the Unix epoch as reported by the device system clock.
     */
    @JvmStatic
    fun currentMillis(): Long = System.currentTimeMillis()
}
