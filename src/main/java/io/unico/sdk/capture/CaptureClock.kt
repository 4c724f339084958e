package io.unico.sdk.capture

/** The time stamp of the records that [FaceRecordMapper] writes out: milliseconds since the epoch. */
object CaptureClock {
    @JvmStatic
    fun timestamp(): Long = System.currentTimeMillis()
}
