package io.unico.sdk.capture

/** A frame of the capture, kept in a [FaceRecord]; [FaceRecordMapper] writes it out as a map. */
interface FrameEntry {
    fun toMap(): Map<String, Any?>
}
