/*
 * Runs a Retrofit call on the IO dispatcher and turns its outcome into a ResponseWrapper, so
 * callers get a wrapper instead of an exception for failures, with coroutine cancellation as the
 * exception. The status code picks the wrapper, a session-expired wrapper can trigger the session
 * callback, and each non-null response is sent to crash logging. Thrown exceptions are mapped to
 * an unexpected wrapper, some with extra callbacks. The two doRequestAsync extensions wrap
 * doRequest in async for a ViewModel or any scope.
 */
package br.com.evravik.bmnetwork.network

import android.util.Log
import br.com.evravik.bmanalytics.core.BMCrashlyticsLog
import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.utils.onHttpSessionExpired
import br.com.evravik.bmnetwork.utils.onSslPinningError
import br.com.evravik.bmnetwork.utils.onUnauthorizedResponse
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import retrofit2.Response
import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException

@Suppress("TooGenericExceptionCaught")
internal object RequestHandler {
    private const val TAG = "RequestHandler"

    private val successRange = 200..299
    /**
     * Only code 400 goes to fromError; for example 401, 404 or 500 fall to the unexpected branch.
     */
    private val errorRange = 400..400

    suspend fun <T> doRequest(
        handleSession: Boolean = true,
        call: suspend () -> Response<T>?
    ): ResponseWrapper<T> {
        var method = ""
        return try {
            val response = withContext(Dispatchers.IO) { call() }

            // The error body is read once here and reused below, since an OkHttp body can only be
            // read once; a null response or body gives "".
            val error = response?.errorBody()?.string() ?: ""
            // This holds the URL of this request only, so a SocketException thrown inside
            // call() is logged with an empty URL.
            method = response?.raw()?.request?.url.toString()

            // A null response yields a null code, which matches neither range and ends in
            // unexpected(null).
            val responseWrapper = when (response?.code()) {
                in successRange -> {
                    ResponseWrapper.fromSuccess<T>(response)
                }
                in errorRange -> {
                    ResponseWrapper.fromError<T>(response, error)
                }
                else -> {
                    ResponseWrapper.unexpected<T>(response?.code())
                }
            }

            // Passing handleSession = false keeps the expired wrapper but skips the global session
            // callback.
            if (responseWrapper.isSessionExpired() && handleSession) {
                onHttpSessionExpired()
            }
            if (response != null) {
                // This runs for every non-null response, success codes included; a null log
                // identifier is sent as "".
                with(BMCrashlyticsLog) { response.registerApiError(error, BMNetwork.networkSingleton.getLogIdentifier() ?: "") }
            }
            responseWrapper
        } catch (e: SSLPeerUnverifiedException) {
            Log.e(TAG, ">>> SSLPeerUnverifiedException ${e.message}")
            onSslPinningError()
            ResponseWrapper.unexpected()
        } catch (e: SocketException) {
            BMCrashlyticsLog.setSocketError( e, method )
            Log.d("SocketException", e.toString())
            ResponseWrapper.unexpected()
        } catch (e: JsonDataException) {
            // call.toString() is the lambda's string, not the request URL.
            BMCrashlyticsLog.parseResponseError( e.localizedMessage?:"", call.toString() )
            Log.e(TAG, ">>> JsonDataException ${e.message}")
            onUnauthorizedResponse()
            ResponseWrapper.unexpected()
        } catch (e: UnknownHostException) {
            Log.e(TAG, ">>> UnknownHostException ${e.message}")
            ResponseWrapper.unexpected()
        } catch (e: IOException) {
            Log.e(TAG, ">>> IOException ${e.message}")
            ResponseWrapper.unexpected()
        } catch (e: CancellationException) {
            throw e
        }
        catch (e: Exception) {
            Log.e(TAG, ">>> Exception ${e.message}")
            ResponseWrapper.unexpected()
        }
    }

    /**
     * Uses viewModelScope, so the request is cancelled when the ViewModel is cleared.
     */
    fun <T : Any> ViewModel.doRequestAsync(
        handleSession: Boolean = true,
        call: suspend () -> Response<T>?
    ): Deferred<ResponseWrapper<T>> =
        viewModelScope
            .doRequestAsync(
                handleSession = handleSession,
                call = call
            )

    fun <T : Any> CoroutineScope.doRequestAsync(
        handleSession: Boolean = true,
        call: suspend () -> Response<T>?
    ): Deferred<ResponseWrapper<T>> =
        async {
            // doRequest catches other failures, so the Deferred normally completes with a wrapper.
            doRequest(
                handleSession = handleSession,
                call = call
            )
        }
}
