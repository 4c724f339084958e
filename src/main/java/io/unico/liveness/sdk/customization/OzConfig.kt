/*
 * Collects SDK settings: values the host sets directly, and server-delivered flags whose getters
 * fall back to fixed defaults when a flag is absent. updateABFlags replaces the held flags,
 * applies their attempts, log-level and podium-rule side effects, and saves them to preferences,
 * where getABConfigForKey reads them back as JSON. Some setters forward their value elsewhere:
 * logging goes to the logger, localizationCode to locale, and the access token to a new API
 * connection, which requires baseURL to be set first.
 */
package io.unico.liveness.sdk.customization

import android.util.Size

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

import io.unico.liveness.sdk.core.ErrorHandler
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAttemptsSettings
import io.unico.liveness.sdk.core.model.OzLocalizationCode
import io.unico.liveness.sdk.exceptions.OzException
import io.unico.liveness.sdk.logging.LogLevel
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.logging.OzLogging
import io.unico.liveness.sdk.network.OzConnection
import io.unico.liveness.sdk.podium.utils.PodiumFilesHelper
import io.unico.liveness.sdk.system.PreferencesHelper

import java.util.Locale

class OzConfig(
    private val preferences: PreferencesHelper = PreferencesHelper,
    private val ozLogger: OzLogger = OzLogger
) {

    var customization = UICustomization()

    /**
     * See [OzLogging] for details
     */
    var logging: OzLogging = OzLogging()
        set(value) {
            field = value
            // Keeps the shared logger on the same settings object that this config reports.
            ozLogger.logging = value
        }

    var localizationCode: OzLocalizationCode? = null
        set(value) {
            field = value
            // Assigning null also clears locale, and a locale set directly is overwritten on the
            // next assignment.
            locale = value?.locale
        }

    internal var selfieLengthFromLicense: Int? = null

    // Explicit value first, then the server flag, then the license value, else 700 ms
    var selfieLength: Int
        get() = selfieLengthOverride
            ?: abFlags.shortActionDuration
            ?: selfieLengthFromLicense
            ?: 700
        set(value) {
            // For example, 400 fails with IllegalArgumentException, while 1200 becomes the
            // override that the getter returns ahead of every other source.
            require(value in 500..5000) { "Please specify the value within 500-5000 (ms)" }
            selfieLengthOverride = value
        }

    internal fun getABConfigForKey(key: String): String? {
        // Throws if the stored text is not a JSON object; a missing key yields null, and a string
        // value is returned with its quotes.
        val jsonElement =
            Json.parseToJsonElement(preferences.getString("io.unico.liveness.sdk.KEY_AB_TESTING_CONFIGS"))
                .jsonObject[key]
        return jsonElement?.toString()
    }

    /**
     * Media upload settings: [OzUploadMediaSettings.attemptsCount] and
     * [OzUploadMediaSettings.attemptsTimeout]
     */
    var uploadMediaSettings: OzUploadMediaSettings =
        OzUploadMediaSettings(
        attemptsCount = 2,
        attemptsTimeout = 0L
    )

    var locale: Locale? = null
    val resolution: Size? get() = abFlags.recordSettings?.resolution?.let {
        // Normalizes to landscape order, so a 720x1280 setting becomes Size(1280, 720).
        if (it.width > it.height) {
            Size(it.width, it.height)
        } else {
            Size(it.height, it.width)
        }
    }

    val bitrate get() = abFlags.recordSettings?.bitrate ?: 10000000

    internal val encodersBanned get() = abFlags.encodersBanned ?: emptyList()
    internal val cameraXEnabled get() = abFlags.cameraXEnabled ?: false
    val optimizeSemiPlanar get() = abFlags.optimizeSemiPlanar ?: true
    val disallowMultipleOutputs get() = abFlags.disallowMultipleOutputs ?: true

    val swapUV get() = abFlags.cameraConfiguration?.swapUV ?: true
    val previewRotation get() = abFlags.cameraConfiguration?.previewRotation
    val orientation get() = abFlags.cameraConfiguration?.orientation
    val nativeNV get() = abFlags.cameraConfiguration?.nativeNV ?: false

    val sendOnDeviceFrames get() = abFlags.sendOnDeviceFrames ?: false
    val saveFailedActionVideo get() = abFlags.saveFailedActionVideo ?: false

    val sendBestShot get() = abFlags.sendBestShot ?: false

    var faceAlignmentTimeout: Long? = null
    var baseURL: String? = null
    private var permanentAccessToken: String? = null
    var livenessErrorCallback: ErrorHandler? = null

    var allowDebugVisualization = false

    private var selfieLengthOverride: Int? = null
    var attemptSettings: OzAttemptsSettings? = null
    var useMainCamera = false
    private var abFlags = ABFlags()

    fun getPermanentAccessToken(): String? = permanentAccessToken

    @Throws(OzException::class)
    fun setPermanentAccessToken(value: String?) {
        // Checked before anything else, so without baseURL neither the connection nor the token
        // changes.
        val baseURL = baseURL ?: throw OzException("Set baseURL first")
        // A null token skips the connection update but still clears the stored token.
        value?.let {
            OzLivenessSDK.setApiConnection(
                OzConnection.fromServiceToken(
                    baseURL,
                    it
                )
            )
        }
        this.permanentAccessToken = value
    }

    internal fun updateABFlags(flags: ABFlags?) {
        // A null argument leaves the previous flags in place and runs none of the side effects.
        flags ?: return
        flags.attemptsCount?.let {
            attemptSettings =
                OzAttemptsSettings(it.single, it.common)
        }
        flags.logLevel?.let {
            // An unrecognized API level falls back to ERROR.
            ozLogger.logLevel = LogLevel.fromApi(it) ?: LogLevel.ERROR
        }
        flags.podiumRules?.let { PodiumFilesHelper.unzipB64Rules(it) }

        // Every flag-derived getter reads this field, so the new values take effect on their next
        // call.
        abFlags = flags

        preferences.put(
            "io.unico.liveness.sdk.KEY_AB_TESTING_CONFIGS" to
                    // shortActionDuration is not persisted
                    flags.copy(shortActionDuration = null)
        )
    }
}
