package io.unico.sdk.capture

/**
 * [DeviceCheck] implementation backed by [DeviceInfo].
 */
internal class DeviceInfoHandler(
    private val info: DeviceInfo
) : DeviceCheck {

    override fun check(): Boolean = info.isEnabled()
}
