package io.unico.sdk.capture

/** The host app of the capture, kept in a [FaceRecord]; [FaceRecordMapper] writes it out as a map. */
interface AppDetails {
    fun toMap(): Map<String, Any?>
}
