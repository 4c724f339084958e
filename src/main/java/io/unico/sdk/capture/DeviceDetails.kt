package io.unico.sdk.capture

/** The device of the capture, kept in a [FaceRecord]; [FaceRecordMapper] writes it out as a map. */
interface DeviceDetails {
    fun toMap(): Map<String, Any?>
}
