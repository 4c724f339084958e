package io.unico.sdk.capture

/** The device's readings that the capture environment checks take. */
interface DeviceInfoProvider : UnicoSecuritySDKgetDeviceInfo2 {
    fun hookedDevice(): Boolean

    fun gpsEnabled(): Boolean

    fun screenBrightness(): Int

    fun screenOrientation(): Int

    fun deviceInfo(): DeviceInfo
}
