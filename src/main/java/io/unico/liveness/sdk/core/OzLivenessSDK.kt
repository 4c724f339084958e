package io.unico.liveness.sdk.core

import android.content.Context
import android.content.Intent

import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.customization.OzConfig
import io.unico.liveness.sdk.exceptions.OzException
import io.unico.liveness.sdk.logging.JournalEntry
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.network.OzConnection
import io.unico.liveness.sdk.network.OzForensicsService
import io.unico.liveness.sdk.network.api.ApiType
import io.unico.liveness.sdk.screens.LivenessActivity
import io.unico.liveness.sdk.security.LicenseManager
import io.unico.liveness.sdk.security.LicenseSource
import io.unico.liveness.sdk.security.model.LicensePayload
import io.unico.liveness.sdk.system.DeviceInfo
import io.unico.liveness.sdk.system.FileHelper
import io.unico.liveness.sdk.system.PreferencesHelper
import io.unico.liveness.sdk.utils.gson

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Main SDK class
 */
object OzLivenessSDK {
    const val LOG_TAG = "OzLivenessSDK"

    /**
     * Current SDK version
     */
    @JvmStatic
    val version = "8.5.3"

    @JvmStatic
    val config = OzConfig()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the shared scope and its
     * other children.
     */
    private val supervisorJob = SupervisorJob()

    /**
     * This one IO-bound scope is shared by the forensics service and the license manager.
     */
    @JvmField
    val coroutineScope = CoroutineScope(Dispatchers.IO + supervisorJob)

    /**
     * Forensics service interface
     */
    @JvmStatic
    val service = OzForensicsService(config, coroutineScope)

    /**
     * License manager
     */
    internal val licenseManager = LicenseManager(coroutineScope, config)

    /**
     * Create intent for Liveness screen.
     * Throws if LicenseManager is not initialized.
     * @param actions list of actions to perform
     * @return intent for Liveness screen
     */
    @JvmStatic
    fun createStartIntent(actions: List<OzAction>): Intent {
        // This fails before any intent is built, so the Liveness screen never starts without an
        // initialized license.
        licenseManager.throwIfIsNotInitialized()
        return LivenessActivity.createStartIntent(CoreInternal.context, actions)
    }

    /**
     * Retrieve media result from intent
     * @param data intent with result
     * @return list of media objects
     */
    @JvmStatic
    fun getResultFromIntent(data: Intent?): List<OzAbstractMedia>? {
        // This returns null when the intent is null or the extra is absent.
        val parcelable = data?.getParcelableArrayExtra(Extra.EXTRA_MEDIA_RESULT) ?: return null
        // Elements that are not OzAbstractMedia are dropped silently. An empty array gives an
        // empty list, not null.
        return parcelable.mapNotNull { it as? OzAbstractMedia }.toList()
    }

    /**
     * Initialize Liveness SDK
     * @param context application context
     * @param licenseSources list of license sources
     * @param statusListener listener of success or fail
     */
    @JvmStatic
    fun init(context: Context, licenseSources: List<LicenseSource>, statusListener: StatusListener<LicensePayload>? = null) {
        internalInit(context, licenseSources, null, statusListener)
    }

    /**
     * Initialize Liveness SDK
     * @param context application context
     * @param licenseSources list of license sources
     * @param masterLicenseSignature master license signature
     * @param statusListener listener of success or fail
     */
    @JvmStatic
    fun init(
        context: Context,
        licenseSources: List<LicenseSource>,
        masterLicenseSignature: String,
        statusListener: StatusListener<LicensePayload>? = null
    ) {
        internalInit(context, licenseSources, masterLicenseSignature, statusListener)
    }

    private fun internalInit(
        context: Context,
        licenseSources: List<LicenseSource>,
        masterLicenseSignature: String?,
        statusListener: StatusListener<LicensePayload>? = null
    ): LicensePayload? {
        // The steps run in this order so CoreInternal holds the context before the later steps
        // run. Any exception from any step is caught here and passed to the listener, never
        // rethrown. The result is the LicensePayload returned by licenseManager.init.
        val result = runCatching {
            CoreInternal.init(context)
            config.updateABFlags(PreferencesHelper.abFlags)
            OzLogger.logJournal(JournalEntry.Event.SESSION_INIT, JournalEntry.Context())
            service.internalInit(context)
            licenseManager.init(context, licenseSources, masterLicenseSignature)
        }
        // Exactly one of onError and onSuccess fires. With a null listener, a failure is visible
        // only as a null return value.
        result.exceptionOrNull()?.let {
            statusListener?.onError(OzException(it.message, it))
        }
        result.onSuccess {
            statusListener?.onSuccess(it)
        }
        return result.getOrNull()
    }

    /**
     * Clear saved media files
     */
    @JvmStatic
    fun clearActionVideos() {
        FileHelper.clearMediaFiles(CoreInternal.context)
    }

    /**
     * Return A/B configuration value
     *
     * @param key config key
     * @return value associated with key
     */
    @JvmStatic
    fun getABConfigForKey(key: String): String? {
        return config.getABConfigForKey(key)
    }

    /**
     * Receive error message from intent
     * @param data intent with error
     * @return `String` with error message
     */
    @JvmStatic
    fun getErrorFromIntent(data: Intent?): String? {
        return data?.getStringExtra(Extra.EXTRA_ERROR_MESSAGE)
    }

    /**
     * Id of the current event session
     */
    @JvmStatic
    val eventSessionId: String
        get() = OzLogger.eventsSessionId

    /**
     * Information about device as JSON
     */
    @JvmStatic
    val phoneInfo: String
        get() {
            // The flag is inverted, so a true useMainCamera passes false.
            val folderPayload = DeviceInfo.getFolderPayload(!config.useMainCamera)
            return gson.toJson(folderPayload)
        }

    /**
     * Return login state
     *
     * @return true if successfully logged in
     */
    @JvmStatic
    val isLoggedIn: Boolean
        get() = service.isLoggedIn

    @JvmStatic
    fun log(tag: String, message: String) {
        OzLogger.log(tag, message)
    }

    /**
     * Authentication
     *
     * @param username [String] user name
     * @param password [String] user password
     * @param listener
     */
    @JvmStatic
    @Throws(OzException::class)
    fun login(username: String, password: String, listener: StatusListener<String>?): Cancelable {
        return service.auth(username, password, listener)
    }

    /**
     * Logout: resets the API connection
     */
    @JvmStatic
    fun logout(): Cancelable {
        // Only the CORE connection is reset. The EVENTS connection set through setEventsConnection
        // stays as it was.
        return setApiConnection(null)
    }

    /**
     * Connect to API
     *
     * @param connection connection parameters, or null to reset the connection
     */
    @JvmStatic
    fun setApiConnection(connection: OzConnection?, statusListener: StatusListener<String>? = null): Cancelable {
        return service.setConnectionAsync(connection, ApiType.CORE, statusListener)
    }

    /**
     * Connect to events API
     *
     * @param connection connection parameters
     */
    @JvmStatic
    fun setEventsConnection(connection: OzConnection?, statusListener: StatusListener<String>? = null): Cancelable {
        return service.setConnectionAsync(connection, ApiType.EVENTS, statusListener)
    }

    /**
     * Intent extra keys
     */
    object Extra {
        /**
         * Media results, an array of [OzAbstractMedia]
         */
        const val EXTRA_MEDIA_RESULT = "io.unico.liveness.sdk.MEDIA_RESULT"

        /**
         * Error message.
         * Type [String]
         */
        const val EXTRA_ERROR_MESSAGE = "io.unico.liveness.sdk.ERROR_MESSAGE"
        const val EXTRA_TOTAL_ATTEMPTS = "io.unico.liveness.sdk.TOTAL_ATTEMPTS"
        const val REQUEST_CODE = "io.unico.liveness.sdk.REQUEST_CODE"
        const val EXTRA_ATTEMPTS = "io.unico.liveness.sdk.ATTEMPTS"
        const val EXTRA_RESULT_CODE = "io.unico.liveness.sdk.EXTRA_RESULT_CODE"
        const val EXTRA_ACTIONS = "io.unico.liveness.sdk.ACTIONS"
        const val EXTRA_ALLOW_DEBUG_VISUALIZATION = "io.unico.liveness.sdk.ALLOW_DEBUG_VISUALIZATION"
    }

    /**
     * The weak reference means this holder never keeps the screen's cancelable alive. After it is
     * cleared, cancel does nothing.
     */
    @JvmField
    var currentLivenessCancelable: WeakReference<Cancelable>? = null

    @JvmStatic
    val livenessScreenCancelable: Cancelable = object : Cancelable {
        override fun cancel() {
            // An exception thrown by the screen's cancel is swallowed, so cancelling never throws
            // to the caller.
            runCatching {
                currentLivenessCancelable?.get()?.cancel()
            }
        }
    }
}
