package device.identity

import kn.a_2
import kn.b_2
import kn.c_2
import kn.d_2
import kn.e_2
import kn.f_2

/**
 * This collection of device identifiers includes the <b>GSF ID</b>, the <b>Android ID</b> and the <b>Media DRM ID</b>.
 * Each one is resolved lazily; a provider that throws yields an empty value.
 */
class DeviceIdentifiers(
    private val gsfIdProvider: d_2,
    private val androidIdProvider: b_2,
    private val mediaDrmIdProvider: f_2
) {
    /**
     * GSF ID
     */
    val gsfId: GsfIdValue by lazy {
        // Resolved on first access and cached. Default lazy mode is synchronized, so this runs
        // once per instance.
        val code = c_2(gsfIdProvider)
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
        val code = a_2(androidIdProvider)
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
        val code = e_2(mediaDrmIdProvider)
        val result = try {
            code.invoke()
        } catch (e: Exception) {
            // A null here becomes an empty value after the elvis, like the empty string in gsfId.
            null
        }
        MediaDrmIdValue(result as String? ?: "")
    }
}
