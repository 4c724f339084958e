/*
 * Loads and checks the SDK license, then keeps the first valid payload as the state that every
 * accessor reads. init validates each license source, stores the chosen payload (or the failure
 * that prevented it) and, when the payload has an online license config, creates the license API
 * client. The accessors and activateOnlineLicenseAsync go through throwIfIsNotInitialized, so init
 * must succeed first. Online activation verifies a signed token from the server, checks
 * suspension, expiry, package name and meter limits, and schedules meter increments in the
 * background. Every activation failure reaches the caller as an OzException carrying a numeric
 * code.
 */
package io.unico.liveness.sdk.security

import android.content.Context
import android.util.Base64
import com.google.gson.JsonParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.unico.liveness.sdk.core.NativeLibWrapper
import io.unico.liveness.sdk.customization.OzConfig
import io.unico.liveness.sdk.exceptions.LicenseException
import io.unico.liveness.sdk.exceptions.NoNetworkException
import io.unico.liveness.sdk.exceptions.OzException
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.network.api.ApiFactory
import io.unico.liveness.sdk.network.api.OzLicenseAPI
import io.unico.liveness.sdk.network.model.IncrementAttributesRequest
import io.unico.liveness.sdk.network.model.MeterAttribute
import io.unico.liveness.sdk.network.model.OnlineLicenseFeatures
import io.unico.liveness.sdk.network.model.OnlineLicensePayload
import io.unico.liveness.sdk.security.model.License
import io.unico.liveness.sdk.security.model.LicensePayload
import io.unico.liveness.sdk.system.DeviceInfo
import io.unico.liveness.sdk.system.PreferencesHelper
import io.unico.liveness.sdk.utils.SDKDispatchers
import java.io.File
import java.io.FileNotFoundException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.StringUtils

/**
 * Each collaborator defaults to a shared object, so a caller has to supply only the coroutine
 * scope and the config.
 */
internal class LicenseManager(
    private val coroutineScope: CoroutineScope,
    private val config: OzConfig,
    private val apiFactory: ApiFactory = ApiFactory,
    private val preferences: PreferencesHelper = PreferencesHelper,
    private val deviceInfo: DeviceInfo = DeviceInfo,
    private val nativeLibWrapper: NativeLibWrapper = NativeLibWrapper,
    private val ozLogger: OzLogger = OzLogger,
    private val licensePayloadValidator: LicensePayloadValidator = LicensePayloadValidator(),
    private val sdkDispatchers: SDKDispatchers = SDKDispatchers()
) {

    private companion object {
        /**
         * Any online license parameter whose key matches this one through StringUtils.matchesKey
         * adds its values to the list of allowed package names.
         */
        private const val KEY_APP_ID = "app_id"

        /**
         * Used only when the online license config has no apiUrl of its own.
         */
        private const val ONLINE_LICENSE_HOST = "https://api.cryptlex.com"

        /**
         * Used only when the online license config has no accountId of its own.
         */
        private const val ONLINE_LICENSE_ACCOUNT = "YOUR_LICENSE_ACCOUNT_ID"

        /**
         * Key in the online license parameters whose first value gives the delay, in milliseconds,
         * before a meter increment is sent.
         */
        private const val KEY_METER_ATTRIBUTE_DELAY =
            "license_activation_to_meter_attributes_increment_delay"

        /**
         * Applies when the key is missing, not a number, or not above zero.
         */
        private const val METER_ATTRIBUTE_DELAY_DEFAULT: Long = 5000
    }

    private val gson = Gson()

    /**
     * Stays null unless init found an online license config and the factory call succeeded;
     * activation then fails its checkNotNull.
     */
    private var licenseApi: OzLicenseAPI? = null

    /**
     * A non-null value means the last init succeeded, because init clears this field before
     * validating.
     */
    private var licensePayload: LicensePayload? = null

    /**
     * Read only while licensePayload is null, to explain in throwIfIsNotInitialized why the SDK is
     * not usable.
     */
    private var licenseInitializationError: Throwable? = null

    /**
     * Throws when uninitialized; otherwise yields null for a license without an online config,
     * which turns activation into a no-op success.
     */
    private val onlineLicense get() = throwIfIsNotInitialized().let { licensePayload?.configs?.onlineLicense }

    /**
     * Picks the first license source that passes validation, stores its payload and returns it;
     * throws LicenseException when the list is empty or every source fails.
     */
    internal fun init(
        context: Context,
        licenseSources: List<LicenseSource>,
        signature: String?
    ): LicensePayload {
        try {
            // Cleared first so that a failed re-init leaves the manager uninitialized instead of
            // keeping the previous payload.
            licensePayload = null
            if (licenseSources.isEmpty()) {
                throw LicenseException("App must have a license")
            }
            // Raw resource licenses are tried after file path licenses
            val validationResults = licenseSources.sortedBy {
                // false sorts before true, and the sort is stable, so [Asset(a), Path(p1),
                // Path(p2)] becomes [p1, p2, a]; map is eager, so every source is validated even
                // after an earlier one succeeds.
                it is LicenseSource.LicenseAssetId
            }.map {
                validateLicense(context, it, signature)
            }
            // When nothing succeeds, the thrown message joins every failure's message with ", ",
            // in the sorted order.
            licensePayload = validationResults.find {
                it.isSuccess
            }?.getOrThrow()
                ?: throw LicenseException(
                    validationResults.joinToString(
                        transform = { (it.exceptionOrNull() as? LicenseException)?.message ?: it.exceptionOrNull()?.message.toString() }
                    )
                )
        } catch (exception: Throwable) {
            // Kept so that later accessor calls can report the real cause in their message.
            licenseInitializationError = exception
            throw exception
        }

        // Assigned even when null, which overwrites any value already in the config.
        config.selfieLengthFromLicense = licensePayload?.configs?.shortActionDuration

        licensePayload?.let {
            it.configs?.onlineLicense?.let { onlineLicense ->
                val apiUrl = onlineLicense.apiUrl ?: ONLINE_LICENSE_HOST
                // A failing factory leaves licenseApi null; init still succeeds and only
                // activation fails later.
                licenseApi = try {
                    apiFactory.createLicenseApi(apiUrl)
                } catch (t: Throwable) {
                    null
                }
            }
            return it
        }
        return licensePayload!!
    }

    internal val isLogoVisible: Boolean
        get() {
            throwIfIsNotInitialized()
            return licensePayload?.features?.watermark == true
        }

    internal fun isOnlineLicense(): Boolean {
        throwIfIsNotInitialized()
        return licensePayload?.configs?.onlineLicense != null
    }

    internal fun isOnDeviceLivenessEnabled(): Boolean {
        throwIfIsNotInitialized()
        return licensePayload?.features?.onDeviceLiveness == true
    }

    /**
     * Reads the raw text, parses it as a License wrapper, Base64-decodes its payloadB64 field into
     * JSON and parses that JSON as the payload. The validator and the native check must both pass.
     * Every exception is caught and returned as a failed Result holding a LicenseException, so
     * init can try the next source.
     */
    private fun validateLicense(
        context: Context,
        licenseSource: LicenseSource,
        signature: String?
    ): Result<LicensePayload> {
        // Null for asset sources; used only to add the file path to error messages.
        val licenseFilePath = (licenseSource as? LicenseSource.LicenseFilePath)?.path
        return try {
            val content = when (licenseSource) {
                is LicenseSource.LicenseAssetId -> {
                    (if (licenseSource.id != 0) context.resources
                    else null)?.openRawResource(licenseSource.id)
                        ?.readBytes()?.decodeToString()
                        ?: throw LicenseException("License error. License not found")
                }

                is LicenseSource.LicenseFilePath -> {
                    // An empty file counts as not found; a missing file throws
                    // FileNotFoundException, which the catch below maps to the same kind of
                    // message.
                    File(licenseSource.path).readBytes()
                        .takeIf { it.isNotEmpty() }
                        ?.decodeToString()
                        ?: throw LicenseException("License error. License at ${licenseSource.path} not found")
                }
            }
            // The native check below takes this wrapper, while the validator takes the decoded
            // payload.
            val decodedLicenseJson = gson.fromJson(content, License::class.java)
            val licenseJsonString = Base64
                .decode(decodedLicenseJson.payloadB64, Base64.NO_WRAP)
                .decodeToString()
            val licensePayload = gson.fromJson(licenseJsonString, LicensePayload::class.java)
            // Exceptions it throws go to the catch below; a LicenseException keeps its own
            // message.
            licensePayloadValidator.validate(licensePayload, context, licenseFilePath, signature)
            if (!nativeLibWrapper.isLicenseValid(decodedLicenseJson)) {
                throw LicenseException("License error. Cannot parse license${licenseFilePath?.run { " at $this" }.orEmpty()}, invalid format")
            }
            Result.success(licensePayload)
        } catch (t: Throwable) {
            // JSON syntax errors keep Gson's message in parentheses; any other non-license
            // exception gets the same wording with its own message.
            Result.failure(
                when (t) {
                    is FileNotFoundException -> LicenseException("License error. License at $licenseFilePath not found")
                    is JsonSyntaxException -> LicenseException("License error. Cannot parse license${licenseFilePath?.run { " at $this" }.orEmpty()}, invalid format (${t.message})")
                    is LicenseException -> t
                    else -> LicenseException("License error. Cannot parse license${licenseFilePath?.run { " at $this" }.orEmpty()}, invalid format (${t.message})")
                }
            )
        }
    }

    internal fun getShowCustomLogo(): Boolean {
        throwIfIsNotInitialized()
        // A missing value hides the custom logo, and a missing showVersionNumber below shows the
        // version.
        return licensePayload?.configs?.customLogo ?: false
    }

    internal fun getShowVersionNumber(): Boolean {
        throwIfIsNotInitialized()
        return licensePayload?.features?.showVersionNumber ?: true
    }

    internal fun throwIfIsNotInitialized() {
        if (licensePayload == null) {
            // Falls back to a hint about init when no earlier init failure was recorded.
            throw LicenseException("License is not initialized (${licenseInitializationError?.message ?: "Call 'OzLivenessSDK.init before using SDK"})")
        }
    }

    /**
     * Fire-and-forget: it runs on GlobalScope rather than coroutineScope, so it is not cancelled
     * with that scope, and runCatching swallows any failure without logging it.
     */
    private fun incrementMeterAttribute(
        licenseApi: OzLicenseAPI,
        activationId: String,
        productId: String,
        attribute: MeterAttribute,
        delay: Long,
        accountId: String
    ) = GlobalScope.launch(sdkDispatchers.io) {
        runCatching {
            delay(delay)
            licenseApi.incrementAttribute(
                attribute.id,
                IncrementAttributesRequest(activationId, productId, accountId)
            )
        }.onSuccess {
            // Recording the devices increment here is what lets later activations under the same
            // license key skip that attribute.
            if (attribute.type == MeterAttribute.Type.DEVICES) {
                preferences.putBoolean("io.unico.liveness.sdk.KEY_DEVICE_METER_ATTRIBUTE_INCREMENTED", true)
            }
        }
    }

    /**
     * Runs the online activation in coroutineScope and completes with a Result instead of
     * throwing. Success with no work happens when the license has no online config; failures come
     * back as mapped OzExceptions.
     */
    internal fun activateOnlineLicenseAsync(): Deferred<Result<Unit>> = coroutineScope.async {
        runCatching<Unit> {
            onlineLicense?.let { onlineLicense ->
                if (preferences.getString("io.unico.liveness.sdk.KEY_DEVICE_LICENSE_ID") != onlineLicense.licenseKey) {
                    preferences.put(
                        "io.unico.liveness.sdk.KEY_DEVICE_LICENSE_ID" to onlineLicense.licenseKey,
                        "io.unico.liveness.sdk.KEY_DEVICE_METER_ATTRIBUTE_INCREMENTED" to false
                    )
                }
                val licenseApi = checkNotNull(licenseApi) { "An unknown error. Please contact us" }
                // The same account ID goes to activation and to every meter increment.
                val accountId = onlineLicense.accountId ?: ONLINE_LICENSE_ACCOUNT
                val activationRequest = deviceInfo.getLicenseActivationRequest(
                    productId = onlineLicense.productId.orEmpty(),
                    licenseKey = onlineLicense.licenseKey.orEmpty(),
                    accountId = accountId
                )

                // Any status below 400 counts as accepted; other statuses go to the error-body
                // mapping further down.
                val activationResponse = licenseApi.activate(activationRequest)
                if (activationResponse.code() < 400) {

                    try {
                        val jwtToken =
                            activationResponse.body()?.activationToken
                        // A missing token or body is passed as an empty string, and the payload
                        // segment below then becomes null.
                        nativeLibWrapper.verifyJWTToken(jwtToken.orEmpty(), onlineLicense.publicKey)
                        // Takes the middle, payload segment of the dot-separated token: for
                        // "h.p.s" this gives "p".
                        val jwtTokenData =
                            jwtToken?.split(".")?.getOrNull(1)
                                ?: throw OzException(
                                    27,
                                    "The license data is invalid. Please contact us."
                                )

                        val jsonLicense = String(
                            Base64.decode(jwtTokenData, Base64.DEFAULT),
                            Charsets.UTF_8
                        )

                        val onlinePayload =
                            gson.fromJson(jsonLicense, OnlineLicensePayload::class.java)
                        // eat and iat are compared in epoch seconds; with iat=900, eat=1000 and a
                        // current time of 1100 the license counts as expired, and eat below iat
                        // fails on its own.
                        if (onlinePayload.suspended) {
                            throw OzException(
                                21,
                                "The license is suspended. Please contact us."
                            )
                        } else if (onlinePayload.eat < onlinePayload.iat ||
                            onlinePayload.eat < System.currentTimeMillis() / 1000
                        ) {
                            throw OzException(
                                20,
                                "The license has expired. To prolong it, please contact us."
                            )
                        }

                        // Groups the lmd key/value list by key: [{app_id,a},{app_id,b},{x,1}]
                        // becomes {app_id:[a,b], x:[1]}.
                        val onlineLicenseParams =
                            gson.fromJson<List<OnlineLicenseFeatures>>(
                                onlinePayload.lmd,
                                object : TypeToken<List<OnlineLicenseFeatures>>() {}.type
                            ).groupBy { it.key }.mapValues { it.value.map { it.value } }
                        val bundleIds = onlineLicenseParams
                            .filter { StringUtils.matchesKey(it.key, KEY_APP_ID) }
                            .flatMap { it.value }
                        // orEmpty covers Gson returning null for a null or empty lma string.
                        val meterAttributes =
                            gson.fromJson<List<MeterAttribute>>(
                                onlinePayload.lma,
                                object : TypeToken<List<MeterAttribute>>() {}.type
                            ).orEmpty()

                        // A first value of "3000" gives 3000 ms; "0", "-5" or "abc" fall back to
                        // the default.
                        val meterDelay =
                            onlineLicenseParams[KEY_METER_ATTRIBUTE_DELAY]?.firstOrNull()
                                ?.toLongOrNull()
                                ?.takeIf {
                                    it > 0
                                } ?: METER_ATTRIBUTE_DELAY_DEFAULT

                        // No allowed package names at all is treated as invalid data, before the
                        // package name is compared.
                        when {
                            bundleIds.isEmpty() -> throw OzException(
                                27,
                                "The license data is invalid. Please contact us."
                            )

                            !bundleIds.contains(deviceInfo.packageName) -> throw OzException(
                                29,
                                "License error. Bundle ${deviceInfo.packageName} is not in the list allowed by license"
                            )

                            else -> {
                                // Attributes with a null type are ignored. A limit breach throws
                                // partway through the loop, and increments already launched for
                                // earlier attributes still run.
                                meterAttributes
                                    .filter { it.type != null }
                                    .forEach { mter ->
                                        // The devices attribute is incremented only once per license key
                                        if (mter.type == MeterAttribute.Type.DEVICES &&
                                            preferences.getBoolean(
                                                "io.unico.liveness.sdk.KEY_DEVICE_METER_ATTRIBUTE_INCREMENTED"
                                            )
                                        ) {
                                            return@forEach
                                        }
                                        // With totalUses 9 and allowedUses 10 the increment is
                                        // scheduled; with totalUses 10 the sum 11 exceeds the
                                        // limit and code 22 is thrown.
                                        val totalUsesWithIncrement = mter.totalUses + 1
                                        when {
                                            totalUsesWithIncrement > mter.allowedUses ->
                                                throw OzException(
                                                    22,
                                                    "The limit of the ${mter.id} license meter attribute has been reached. Please contact us."
                                                )

                                            else -> {
                                                incrementMeterAttribute(
                                                    licenseApi = licenseApi,
                                                    activationId = onlinePayload.aid,
                                                    productId = onlineLicense.productId.orEmpty(),
                                                    attribute = mter,
                                                    delay = meterDelay,
                                                    accountId = accountId
                                                )
                                            }
                                        }
                                    }
                            }
                        }
                    } catch (t: Exception) {
                        // Parsing or decoding errors raised inside this block surface as code 24,
                        // while OzExceptions pass through unchanged.
                        throw when (t) {
                            is OzException -> t
                            else -> OzException(
                                24,
                                "The license might be compromised. Please contact us."
                            )
                        }
                    }

                } else {
                    // A missing error body throws the default OzException. A body that is not a
                    // JSON object throws from the parser or from asJsonObject, and recoverCatching
                    // maps that to code 26.
                    activationResponse.errorBody()?.string()?.let { JsonParser.parseString(it) }?.asJsonObject
                        ?.let { exception ->
                            when (activationResponse.code()) {
                                // For status 400 the server's "code" field decides first; only
                                // unrecognised codes fall back to matching the exact "message"
                                // text.
                                400 -> {
                                    val code =
                                        if (exception.has("code")) exception.get("code")
                                            .asString else null
                                    val message =
                                        if (exception.has("message")) exception.get("message")
                                            .asString else null
                                    when (code) {
                                        "ACTIVATION_LIMIT_REACHED" -> throw OzException(
                                            32,
                                            "The concurrent activations limit has been reached. Please try again later. "
                                        )

                                        "INVALID_LICENSE_KEY" -> throw OzException(
                                            19,
                                            "The license key is invalid. Please contact us."
                                        )

                                        "REVOKED_LICENSE" -> throw OzException(
                                            18,
                                            "The license is revoked. Please contact us."
                                        )

                                        "METER_ATTRIBUTE_USES_LIMIT_REACHED" -> throw OzException(
                                            22,
                                            "The license meter attribute limit has been reached. Please contact us."
                                        )

                                        "INVALID_PRODUCT_ID" -> throw OzException(
                                            17,
                                            "The license is invalid (wrong product ID). Please contact us."
                                        )

                                        else -> when (message) {
                                            "The ProductId field is required.",
                                            "The Key field is required." -> throw OzException(
                                                14,
                                                "Invalid request to the online license server. Please contact us."
                                            )

                                            else -> throw OzException(
                                                26,
                                                "An unknown error. Please contact us"
                                            )
                                        }
                                    }
                                }

                                // These statuses count as temporary and map to code 15; any other
                                // status of 400 or more maps to code 26.
                                401,
                                403,
                                409,
                                429,
                                500 -> throw OzException(
                                    15,
                                    "The system has encountered a temporary error. Please try again later."
                                )

                                else -> throw OzException(
                                    26,
                                    "An unknown error. Please contact us."
                                )
                            }
                        }
                        ?: throw OzException()
                }

            }
        }.recoverCatching { t ->
            throw when (t) {
                is OzException -> t
                is SocketTimeoutException -> OzException(
                    23,
                    "Can\u2019t connect to the Internet. Please check the connection settings."
                )

                is NoNetworkException -> OzException(
                    23,
                    "Can\u2019t connect to the Internet. Please check the connection settings."
                )

                is TimeoutException -> OzException(
                    16,
                    "The license check can't be performed because of timeout. Please try again later."
                )

                else -> OzException(
                    26,
                    "An unknown error. Please contact us.\u201c"
                )
            }
        }.onFailure {
            // Runs after recoverCatching, so the logged message is the mapped OzException's; the
            // failure stays inside the returned Result and is not thrown from await.
            ozLogger.logError(it.message)
        }
    }
}
