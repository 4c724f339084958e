package io.unico.sdk.capture

/** What [DeviceEnvironmentCollector] reads of the device a capture runs on. */
class DeviceEnvironment(
    val hasNoKeyboard: Boolean,
    val globalSettingEnabled: Boolean,
    val externalStorageMatches: Boolean,
    val isHookedDevice: Boolean,
    val isGPSEnabled: Boolean,
    val label: String,
    val screenBrightness: Int,
    val screenOrientation: Int,
    val deviceInfo: DeviceInfo,
)
