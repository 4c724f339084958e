package io.unico.sdk.capture

/** The environment of the capture, kept in a [FaceRecord]; [FaceRecordMapper] writes it out as a map. */
interface EnvironmentDetails {
    fun toMap(): Map<String, Any?>
}
