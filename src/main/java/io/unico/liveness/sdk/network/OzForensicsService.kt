/*
 * Authenticates against a forensics backend, keeps a core and an optional events API client, and
 * sends folder, analysis, media and event requests through them. setConnectionAsync authenticates,
 * builds a client, saves an encrypted copy of the connection in SharedPreferences and then
 * publishes the client; internalInit loads saved connections at startup through the same path.
 * Core requests go through getApi, which waits up to 2000 ms for a client, so calls made right
 * after init can wait for the restore to finish. Public methods run their internal suspend
 * versions in coroutineScope through wrapSuspension and report to a StatusListener, and setting a
 * non-null core client also starts a fetch of A/B flags.
 */
package io.unico.liveness.sdk.network

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.google.gson.JsonObject

import io.unico.liveness.sdk.core.Cancelable
import io.unico.liveness.sdk.core.NativeLibWrapper
import io.unico.liveness.sdk.core.StatusListener
import io.unico.liveness.sdk.core.statusListener
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.customization.OzConfig
import io.unico.liveness.sdk.exceptions.ApiNotInitializedException
import io.unico.liveness.sdk.exceptions.OzException
import io.unico.liveness.sdk.logging.JournalEntry
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.network.api.ApiFactory
import io.unico.liveness.sdk.network.api.ApiType
import io.unico.liveness.sdk.network.OzConnection.Type
import io.unico.liveness.sdk.network.api.OzForensicsAPI
import io.unico.liveness.sdk.network.model.AddFolderResponse
import io.unico.liveness.sdk.network.model.AnalysesRequest
import io.unico.liveness.sdk.network.model.AnalysesResponse
import io.unico.liveness.sdk.network.model.AuthRequest
import io.unico.liveness.sdk.network.model.EventSessionsRequest
import io.unico.liveness.sdk.network.model.Media
import io.unico.liveness.sdk.network.model.Token
import io.unico.liveness.sdk.system.DeviceInfo
import io.unico.liveness.sdk.utils.gson
import io.unico.liveness.sdk.utils.wrapSuspension

import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

import okhttp3.MultipartBody
import okhttp3.RequestBody

import okio.BufferedSink

import retrofit2.HttpException

/**
 * The factory, device info and native library default to their shared objects and can be replaced
 * through the internal constructor.
 */
class OzForensicsService internal constructor(
    private val config: OzConfig,
    private val coroutineScope: CoroutineScope,
    private val apiFactory: ApiFactory = ApiFactory,
    private val deviceInfo: DeviceInfo = DeviceInfo,
    private val nativeLib: NativeLibWrapper = NativeLibWrapper
) {

    /**
     * Null means not logged in, and getApi polls for it. Every non-null assignment, a restore at
     * init included, starts updateABFlags.
     */
    private var coreApi: OzForensicsAPI? = null
        set(value) {
            field = value
            if (value != null) updateABFlags()
        }

    /**
     * Stays null unless an events connection is set; uploadEvents then uses the core client after
     * waiting for this one.
     */
    private var eventsApi: OzForensicsAPI? = null

    /**
     * Null until internalInit runs, so storeConnection and restoreConnectionIfAny do nothing
     * before that.
     */
    private var preferences: SharedPreferences? = null

    /**
     * Holds the connection as the caller passed it. The copy written to preferences is the
     * token-based one built in setConnectionAsync.
     */
    var apiConnection: OzConnection? = null
        private set


    var eventsConnection: OzConnection? = null
        private set


    val hasEventsConnection: Boolean
        get() = eventsApi != null

    internal val isLoggedIn: Boolean
        get() = coreApi != null


    /**
     * A TOKEN connection is used as is, with a null access token becoming an empty string. A
     * CREDENTIALS connection posts username and password to the non-auth API, and expireDate is
     * converted to Long. Any failure propagates to setConnectionAsync.
     */
    internal suspend fun authInternal(connection: OzConnection): Token {
        val token = when (connection.type) {
            Type.TOKEN -> Token(connection.accessToken ?: "")
            Type.CREDENTIALS -> {
                apiFactory.createNonAuthApi(connection.baseUrl).auth(
                    AuthRequest(
                        AuthRequest.Credentials(
                            connection.username,
                            connection.password
                        )
                    )
                ).let {
                    Token(
                        it.accessToken,
                        it.expireToken,
                        it.expireDate?.toLong()
                    )
                }
            }
        }
        return token
    }

    private suspend fun getAnalysisInternal(analyseId: String): AnalysesResponse {
        return getApi().getAnalysis(analyseId)
    }

    /**
     * Polls every 200 ms. If no client appears within 2000 ms, withTimeout throws its cancellation
     * exception. For example, a login finishing at 450 ms is seen at the 600 ms check.
     */
    private suspend fun getApi(): OzForensicsAPI {
        val api = withTimeout(2000L) {
            while (!isLoggedIn) {
                delay(200)
            }
            coreApi
        }
        return api ?: throw ApiNotInitializedException()
    }

    private suspend fun getEventsApi(): OzForensicsAPI {
        // This waits up to 2000 ms for the events API. The core API is used if eventsApi is
        // still null when the wait ends.
        val api = withTimeoutOrNull(2000L) {
            while (!hasEventsConnection) {
                delay(200)
            }
            eventsApi
        }
        // When neither client is set, getApi waits another 2000 ms, so a call can take about 4000
        // ms before failing.
        return api ?: getApi()
    }

    private suspend fun getFolderMediaInternal(folderId: String): List<Media> {
        return getApi().getFolderMedia(folderId)
    }

    /**
     * Reverses storeConnection: Base64-decode, decrypt natively, Base64-decode again, then parse
     * the JSON. runCatching swallows malformed or missing data. A restored connection is
     * authenticated again through setConnectionAsync, which also saves it again.
     */
    private fun restoreConnectionIfAny(type: ApiType) = runCatching {
        preferences?.getString(
            if(type == ApiType.CORE) API_CONNECTION else EVENTS_CONNECTION, null
        )?.let { encriptedConnection ->
            setConnectionAsync(
                connection = gson
                    .fromJson(String(Base64.decode(nativeLib.decryptLogData(Base64.decode(encriptedConnection, Base64.DEFAULT)), Base64.DEFAULT)), OzConnection::class.java),
                type = type,
            )
        }
    }

    /**
     * Preferences must be set before the two restores. Each restore only starts an asynchronous
     * setConnectionAsync and returns at once.
     */
    internal fun internalInit(context: Context) {
        preferences = context.getSharedPreferences(AUTH_PREFS, Context.MODE_PRIVATE)

        restoreConnectionIfAny(ApiType.CORE)
        restoreConnectionIfAny(ApiType.EVENTS)
    }

    /**
     * The stored value is JSON, then Base64, then native encryption, then Base64 again. A null
     * connection writes null, which removes the key. apply() writes the change asynchronously.
     */
    private fun storeConnection(type: ApiType, connection: OzConnection?) = runCatching {
        val encriptedConnection = connection?.let {
            String(
                Base64.encode(
                    NativeLibWrapper.encryptConnection(
                        Base64.encode(
                            gson.toJson(it).toByteArray(), Base64.DEFAULT
                        )
                    ), Base64.DEFAULT
                )
            )
        }
        preferences?.edit()?.putString(
            if (type == ApiType.CORE) API_CONNECTION else EVENTS_CONNECTION, encriptedConnection
        )?.apply()
    }

    internal suspend fun addFolderAnalyzesInternal(
        folderId: String,
        analyzesRequest: AnalysesRequest
    ): List<AnalysesResponse> {
        return getApi().addFolderAnalyzes(folderId, analyzesRequest)
    }


    /**
     * The payload comes from device info, with the front-camera flag as the negation of
     * useMainCamera. Caller entries are merged into the "folder:meta_data" object and overwrite
     * keys that are already there. If that object is absent, folderMeta is ignored.
     */
    internal suspend fun addFolderInternal(folderMeta: Map<String, String>? = null): AddFolderResponse {
        val k = gson
            .toJsonTree(deviceInfo.getFolderPayload(!config.useMainCamera)).asJsonObject

        (k.get("folder:meta_data") as JsonObject?)?.let { folderMetaData ->
            folderMeta?.forEach { folderMetaData.addProperty(it.key, it.value) }
        }
        val payloadJson = k.toString()
        // The payload goes as a single multipart form field named "payload".
        return getApi().addFolder(
            MultipartBody.Part.createFormData(
                "payload", null, RequestBody.create(null, payloadJson).stripLength()
            )
        )
    }

    fun addFolder(
        folderMeta: Map<String, String>?,
        listener: StatusListener<AddFolderResponse>?
    ) = coroutineScope.wrapSuspension({ addFolderInternal(folderMeta) }, listener)


    /**
     * Throws at once when baseURL is null. Otherwise the listener receives the access token, or an
     * error from authentication.
     */
    @Throws(OzException::class)
    fun auth(email: String, password: String, listener: StatusListener<String>?) =
        (config.baseURL?.let {
            setConnectionAsync(
                connection = OzConnection.fromCredentials(
                    host = it,
                    username = email,
                    password = password
                ), type = ApiType.CORE, statusListener = listener
            )

        } ?: throw OzException("Please set OzConfig with baseURL != null"))

    fun addFolderAnalyzes(
        folderId: String,
        analyses: AnalysesRequest,
        listener: StatusListener<List<AnalysesResponse>>?
    ) = coroutineScope.wrapSuspension(
        action = { addFolderAnalyzesInternal(folderId, analyses) },
        statusListener = listener
    )

    fun deleteFolder(
        folderId: String,
        listener: StatusListener<Unit>?
    ) = coroutineScope.wrapSuspension(
        action = {
            getApi().deleteFolder(folderId)
        }, statusListener = listener
    )

    fun getAnalysis(
        analyseId: String,
        listener: StatusListener<AnalysesResponse>?
    ) = coroutineScope.wrapSuspension(
        action = { getAnalysisInternal(analyseId) }, statusListener = listener
    )

    internal suspend fun getAnalyzesForFolderInternal(folderId: String): List<AnalysesResponse> {
        return getApi().getAnalyzesForFolder(folderId)
    }

    fun getAnalyzesForFolder(
        folderId: String,
        listener: StatusListener<List<AnalysesResponse>>?
    ) = coroutineScope.wrapSuspension(
        action = { getAnalyzesForFolderInternal(folderId) }, statusListener = listener
    )

    internal suspend fun getFolder(folderId: String) = getApi().getFolder(folderId)

    fun getFolderMedia(folderId: String, listener: StatusListener<List<Media>>?) =
        coroutineScope.wrapSuspension(
            action = { getFolderMediaInternal(folderId) }, statusListener = listener
        )


    /**
     * A null connection logs out: the saved entry is removed and the client and connection for
     * that type are cleared. If authInternal or client creation throws, nothing is saved or
     * changed, and the error goes to the listener.
     */
    internal fun setConnectionAsync(
        connection: OzConnection?,
        type: ApiType,
        statusListener: StatusListener<String>? = null
    ) = coroutineScope.wrapSuspension({
        val token: Token?
        val api: OzForensicsAPI?
        val conn: OzConnection?
        if (connection == null) {
            token = null
            api = null
            conn = null
        } else {
            token = authInternal(connection)
            // The saved copy keeps the base URL, token and username but not the password, so a
            // restore authenticates by token.
            conn = OzConnection.fromToken(connection.baseUrl, token)
                .copy(username = connection.username)
            api = apiFactory.create(connection, token)
        }
        // Saving happens before the client is published. For CORE, publishing assigns coreApi,
        // which starts the A/B flag fetch.
        storeConnection(type, conn)
        when (type) {
            ApiType.EVENTS -> {
                eventsConnection = connection
                eventsApi = api
            }
            ApiType.CORE -> {
                apiConnection = connection
                coreApi = api
            }
        }
        // Null after a logout, so the listener's onSuccess then gets an empty string.
        token
    }, statusListener = statusListener(
        { statusListener?.onSuccess(it?.accessToken.orEmpty()) },
        { statusListener?.onError(it) }
    ))


    // Wraps the body so that its content length is not reported
    private fun RequestBody.stripLength() = object : RequestBody() {
        override fun contentType() = this@stripLength.contentType()
        // Only contentType and writeTo are overridden, so contentLength keeps OkHttp's default of
        // -1 and the body is sent chunked.
        override fun writeTo(sink: BufferedSink) {
            this@stripLength.writeTo(sink)
        }
    }

    /**
     * A failure is only logged, and config keeps its current flags.
     */
    internal fun updateABFlags(): Cancelable {
        return coroutineScope.wrapSuspension({ getApi().getABTestingConfiguration() },
            statusListener = statusListener(
                { config.updateABFlags(it) },
                { exception ->
                    OzLogger.logError("error by retrieving ABTesting Configuration: ${exception.stackTraceToString()}")
                }
            ))
    }

    internal fun uploadEvents(
        entries: List<JournalEntry>, listener: StatusListener<Unit>?
    ): Cancelable? {
        // With neither client set, the error is reported at once and no job is started, so the
        // caller gets null.
        return if (!hasEventsConnection && !isLoggedIn) {
            listener?.onError(ApiNotInitializedException())
            null
        } else {
            coroutineScope.wrapSuspension({
                getEventsApi().uploadEvents(EventSessionsRequest(entries))
            }, listener)
        }
    }


    /**
     * The file is read into memory once and reused on every attempt. Its tags are the tag value,
     * or an empty string, plus the additional tags, plus two video tags when the media is a video.
     */
    internal suspend fun uploadMediaInternal(
        folderId: String,
        media: OzAbstractMedia,
        uploadListener: ((Int, Int) -> Unit)?
    ): Media? {
        var mediaUploadCount = 0
        val bytes = media.mediaFile.readBytes()
        val folderPayload =
            deviceInfo.getFolderPayload(!config.useMainCamera)
                .let { folderPayload ->
                    folderPayload.copy(
                        mediaTags = mapOf(
                            media.mediaName to ((listOf(
                                media.tag?.value ?: ""
                            ) + media.additionalTags) + (listOf("video_selfie", "orientation_portrait").takeIf { media.isVideo }
                                ?: emptyList()))
                        ), mediaMeta = mapOf(
                            media.mediaName to media.metaData
                        )
                    )

                }

        var payloadMedia: List<Media>? = null
        do {
            try {
                // Incremented before the request, so the progress callback gets a 1-based attempt
                // number along with the progress value.
                mediaUploadCount++
                payloadMedia = getApi().uploadMediaToFolderWithSpecificId(folderId = folderId,
                    media = MultipartBody.Part.createFormData(
                        media.mediaName,
                        media.mediaFile.name,
                        ProgressRequestBody(bytes) {
                            uploadListener?.invoke(mediaUploadCount, it)
                        }.stripLength()
                    ), payload = MultipartBody.Part.createFormData(
                        "payload", null, RequestBody.create(null, gson.toJson(folderPayload)).stripLength()
                    )
                )
            } catch (e: Throwable) {
                // For example, with attemptsCount 3, failures on attempts 1 and 2 are retried if
                // their type allows it, and a failure on attempt 3 is thrown.
                if (mediaUploadCount >= config.uploadMediaSettings.attemptsCount) {
                    throw e
                } else {
                    // Only timeouts, unknown hosts and HTTP errors other than 401 are retried
                    val needToContinue = e is SocketTimeoutException || e is TimeoutException
                            || e is UnknownHostException || (e is HttpException && e.code() >= 300 && e.code() != HttpURLConnection.HTTP_UNAUTHORIZED)
                    if (!needToContinue) throw e
                }
            }
            // Runs after every attempt that did not throw, a successful one included, before the
            // loop condition is checked.
            delay(config.uploadMediaSettings.attemptsTimeout)
        } while (payloadMedia == null && mediaUploadCount < config.uploadMediaSettings.attemptsCount)
        // Only the first returned media is passed on; an empty list makes first() throw.
        return payloadMedia?.first()
    }

    fun uploadMedia(
        media: OzAbstractMedia,
        folderId: String,
        listener: StatusListener<Media?>?
    ): Cancelable = coroutineScope.wrapSuspension({
        // The public call passes no progress callback.
        uploadMediaInternal(
            folderId = folderId, media = media, uploadListener = null
        )
    }, listener)

    companion object {
        // Name of the private preferences file holding both saved connections.
        private const val AUTH_PREFS = "OZ_AUTH"
        private const val API_CONNECTION = "api_connection"
        private const val EVENTS_CONNECTION = "events_connection"
    }
}
