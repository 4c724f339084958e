package io.unico.sdk.capture

/** The result of the capture, kept in a [FaceRecord]; [FaceRecordMapper] writes it out as a map. */
interface ResultDetails {
    fun toMap(): Map<String, Any?>
}
