package io.unico.sdk.capture

/** A step of the capture, kept in a [FaceRecord]; [FaceRecordMapper] writes it out as a map. */
interface StepEntry {
    fun toMap(): Map<String, Any?>
}
