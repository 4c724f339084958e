package io.unico.sdk.capture

/** Whether the device is rooted. */
interface DeviceStateSource {
    fun isDeviceRooted(): Boolean
}
