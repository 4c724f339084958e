/*
 * STAND-IN for the device-id providers of the device fingerprinting SDK (not served by any
 * registry) that device.identity.DeviceIdentifiers reads. Called members only; each reads its id
 * from the device itself.
 */
package device.identity.providers

import android.content.ContentResolver
import android.media.MediaDrm
import android.net.Uri
import android.provider.Settings
import java.util.UUID

/** The Google Services Framework id, read from the gservices provider; null when it is absent. */
class GsfIdProvider(private val resolver: ContentResolver) {
    fun getGsfId(): String? =
        resolver.query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, arrayOf("android_id"), null)
            ?.use { if (it.moveToFirst() && it.columnCount >= 2) it.getString(1)?.toLongOrNull()?.let(java.lang.Long::toHexString) else null }
}

/** Settings.Secure.ANDROID_ID. */
class AndroidIdProvider(private val resolver: ContentResolver) {
    fun getAndroidId(): String = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) ?: ""
}

/** The Widevine DRM's device-unique id, as hex. */
class MediaDrmIdProvider {
    fun getMediaDrmId(): String? {
        val drm = MediaDrm(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"))
        try {
            return drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).joinToString("") { "%02x".format(it) }
        } finally {
            drm.close()
        }
    }
}
