/*
 * Builds a DeviceData from the secure ANDROID_ID setting and a location that
 * DeviceLocationProvider gets through the system LocationManager and a Geocoder for this context.
 */
package io.unico.sdk.capture

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.provider.Settings
import com.privora.acessobio_android.onboarding.unicoSecuritySDK.dto.Geolocation

/** Reads the device's identifier and its last known location (0, 0 when none is known). */
class SecurityGetDeviceCase(private val context: Context) {

    class DeviceData(val identifier: String, val location: Geolocation)

    suspend fun execute(): DeviceData {
        /**
         * An unavailable location service makes this cast throw.
         */
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = DeviceLocationProvider(locationManager, Geocoder(context)).getLocation()
        /**
         * A missing ANDROID_ID becomes an empty string, so identifier is never null.
         */
        val identifier = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return DeviceData(identifier, Geolocation(location?.latitude ?: 0.0, location?.longitude ?: 0.0))
    }
}
