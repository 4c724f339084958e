package io.unico.sdk.capture

import android.content.Context
import android.location.LocationManager
import android.provider.Settings

/**
 * The device-info provider that ChildGravitySupplier resolves from the service locator. It reads the
 * device through the host's [Context] that [ContextModule] registers.
 */
class DefaultDeviceInfoProvider : DeviceInfoProvider {
    private val context: Context
        get() = ServiceLocator.get(Context::class)

    // A hooking framework is present when its bridge class can be loaded.
    override fun hookedDevice(): Boolean = try {
        Class.forName(HOOK_BRIDGE_CLASS)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    override fun gpsEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    // -1 when the system keeps no brightness setting
    override fun screenBrightness(): Int =
        Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, -1)

    override fun screenOrientation(): Int = context.resources.configuration.orientation

    override fun deviceInfo(): DeviceInfo = DeviceInfo.Default()

    private companion object {
        const val HOOK_BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge"
    }
}
