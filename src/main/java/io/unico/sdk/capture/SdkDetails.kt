package io.unico.sdk.capture

/** The SDK of the capture, kept in a [FaceRecord]; [FaceRecordMapper] writes it out as a map. */
interface SdkDetails {
    fun toMap(): Map<String, Any?>
}
