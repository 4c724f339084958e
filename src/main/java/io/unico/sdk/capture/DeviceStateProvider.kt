package io.unico.sdk.capture

/** Reads states of the device that the capture's environment checks use. */
interface DeviceStateProvider {
    fun isExternalStorageStateMatching(): Boolean

    fun hasNoKeyboard(): Boolean

    fun isSecureSettingEnabled(): Boolean
}
