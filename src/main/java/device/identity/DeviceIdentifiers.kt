package device.identity

import device.identity.providers.AndroidIdProvider
import device.identity.providers.GsfIdProvider
import device.identity.providers.MediaDrmIdProvider

/**
 * This collection of device identifiers includes the <b>GSF ID</b>, the <b>Android ID</b> and the <b>Media DRM ID</b>.
 * Each one is resolved lazily; a provider that throws yields an empty value.
 */
class DeviceIdentifiers(
    private val gsfIdProvider: GsfIdProvider,
    private val androidIdProvider: AndroidIdProvider,
    private val mediaDrmIdProvider: MediaDrmIdProvider
) {
    /**
     * GSF ID
     */
    val gsfId: GsfIdValue by lazy {
        // Resolved on first access and cached. Default lazy mode is synchronized, so this runs
        // once per instance.
        val code = { gsfIdProvider.getGsfId() }
        // Only Exception is caught. An Error propagates, and lazy retries the initializer on the
        // next access.
        val result = try {
            code.invoke()
        } catch (e: Exception) {
            ""
        }
        GsfIdValue(result as String? ?: "")
    }

    /**
     * Android ID
     */
    val androidId: AndroidIdValue by lazy {
        val code = { androidIdProvider.getAndroidId() }
        val result = try {
            code.invoke()
        } catch (e: Exception) {
            ""
        }
        AndroidIdValue(result as String)
    }

    /**
     * Media DRM ID
     */
    val mediaDrmId: MediaDrmIdValue by lazy {
        val code = { mediaDrmIdProvider.getMediaDrmId() }
        val result = try {
            code.invoke()
        } catch (e: Exception) {
            // A null here becomes an empty value after the elvis, like the empty string in gsfId.
            null
        }
        MediaDrmIdValue(result as String? ?: "")
    }
}
