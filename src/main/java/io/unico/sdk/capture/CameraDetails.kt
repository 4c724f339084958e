package io.unico.sdk.capture

/** The camera of the capture, kept in a [FaceRecord]; [FaceRecordMapper] writes it out as a map. */
interface CameraDetails {
    fun toMap(): Map<String, Any?>
}
