/*
 * Runs a network call and turns its result, or any exception it throws, into a ResponseWrapper.
 * doRequest checks connectivity, runs the call on the IO dispatcher and reads the error body once.
 * It parses that body into an ApiError, trying ErrorResponse first and MasterErrorResponse second,
 * then picks a wrapper from the HTTP code. Along the way it may post a session-expired event and
 * registers the response with the injected AppDelegate. asyncCall and asyncRequest start doRequest
 * with async in a coroutine scope and return the Deferred.
 */
package br.com.dorvolio.ib.commons.utils

import app.analytics2.AnalyticsReporter
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import contract.AppDelegate
import br.com.dorvolio.ib.commons.models.ApiError
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.parseResponseError
import br.com.dorvolio.ib.commons.models.registerApiError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.receipt.CertificateErrorEvent
import app.receipt.GenericEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.network.Connectivity
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException

object RequestHandler : KoinComponent {

    /** The callers that reach this object as RequestHandler.instance. */
    val instance: RequestHandler get() = this

    /**
     * Koin injects this lazily. It is read before the call and again in most catch blocks, so
     * isNetworkError reflects connectivity at the moment of failure.
     */
    private val connectivity: Connectivity by inject()
    private val successRange = 200..299
    /**
     * Only code 400 matches this range, so a 401 or 404 falls through to
     * ResponseWrapper.unexpected(code).
     */
    private val clientErrorRange = 400..400
    private val apiErrorHandler: AppDelegate by inject()

    /**
     * Runs in viewModelScope, so the Deferred is cancelled when the ViewModel is cleared;
     * notifySessionExpired keeps its default of true.
     */
    @JvmStatic
    fun <T> ViewModel.asyncRequest(call: suspend () -> Response<T?>?): Deferred<ResponseWrapper<T>> =
        viewModelScope.asyncCall(call = call)

    suspend fun <T> doRequest(
        notifySessionExpired: Boolean,
        call: suspend () -> Response<T?>?
    ): ResponseWrapper<T> {
        var lastRequestUrl = ""
        try {
            if (connectivity.isConnected) {
                val response: Response<T?>? = withContext(Dispatchers.IO) { call.invoke() }
                val type = object : TypeToken<ApiError.ErrorResponse>() {}.type
                val newType = object : TypeToken<ApiError.MasterErrorResponse>() {}.type
                // A response body can be read only once, so the text is kept and reused by both
                // parse attempts and by registerApiError. A null errorBody, as on a success,
                // becomes "".
                val errorBody = response?.errorBody()?.string() ?: ""
                val errorResponse: ApiError? = try {
                    val parsed = Gson().fromJson<ApiError.ErrorResponse>(errorBody, type)
                    // Gson returns null for "", so parsed.message throws as well. Both a missing
                    // body and a missing message fall back to the MasterErrorResponse parse.
                    if (parsed.message == null) throw Exception("Sem dados")
                    parsed
                } catch (e: Exception) {
                    // Tentando o Master error response
                    try {
                        // Each path ends in a non-null ApiError, so the !! below never throws.
                        Gson().fromJson<ApiError>(errorBody, newType) ?: ApiError.ErrorResponse("", "")
                    } catch (e: Exception) {
                        ApiError.ErrorResponse("", "")
                    }
                }

                val request = response?.raw()?.request
                // This request's URL only, so a SocketException thrown inside call() is reported
                // with an empty URL. A null request stores the text "null".
                lastRequestUrl = request?.url.toString()

                val wrapper = when {
                    // When response is null, code() is null and "null in range" is false, so a
                    // null response ends in unexpected(null).
                    response?.code() in successRange -> ResponseWrapper.fromSuccess(response)
                    response?.code() in clientErrorRange -> ResponseWrapper.fromError(
                        response,
                        errorResponse!!
                    )
                    else -> ResponseWrapper.unexpected(response?.code())
                }
                if (wrapper.isSessionExpired && notifySessionExpired) {
                    EventBus.getDefault().post(GenericEvent())
                }
                // Runs for every non-null response, success included, in which case errorBody is
                // "".
                response?.let {
                    it.registerApiError(errorBody, apiErrorHandler)
                }

                return wrapper
            } else
                throw ConnectionErrorException()
        } catch (e: SSLPeerUnverifiedException) {
            Log.e("RequestHandler", ">>> UnknownHostException ${e.message}")
            EventBus.getDefault().post(CertificateErrorEvent())
            // Waits one second after posting CertificateErrorEvent before returning a wrapper with
            // no network flag.
            delay(1000)
            return ResponseWrapper.unexpected()
        } catch (e: ConnectException) {
            Log.e("RequestHandler", ">>> ConnectException ${e.message}")
            return ResponseWrapper.unexpected(isNetworkError = connectivity.isConnected.not())
        } catch (e: SocketTimeoutException) {
            Log.e("RequestHandler", ">>> SocketTimeoutException ${e.message}")
            return ResponseWrapper.unexpected(isNetworkError = connectivity.isConnected.not())
        } catch (e: SocketException) {
            AnalyticsReporter.reportSocketException(e, lastRequestUrl)
            Log.d("SocketException", e.toString())
            return ResponseWrapper.unexpected()
        } catch (se: JsonSyntaxException) {
            val methodName =
                try {
                    // If call.toString() lacks the prefix, removePrefix returns the text
                    // unchanged.
                    call.toString().removePrefix("fun br.com.dorvolio.ib.commons.services.Services.")
                } catch (e: Exception) {
                    call.toString()
                }
            parseResponseError(se.localizedMessage, methodName)
            Log.e("RequestHandler", ">>> JsonSyntaxException ${se.message}")
            return ResponseWrapper.unexpected()
        } catch (e: UnknownHostException) {
            Log.e("RequestHandler", ">>> UnknownHostException ${e.message}")
            return ResponseWrapper.unexpected(isNetworkError = connectivity.isConnected.not())
        } catch (e: ConnectionErrorException) {
            Log.e("RequestHandler", ">>> ConnectionErrorException  ${e.message}")
            return ResponseWrapper.unexpected(isNetworkError = connectivity.isConnected.not())
        } catch (e: IOException) {
            Log.e("RequestHandler", ">>> IOException ${e.message}")
            return ResponseWrapper.unexpected(isNetworkError = connectivity.isConnected.not())
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into an unexpected
            // wrapper. It must stay above the generic Exception catch.
            throw e
        } catch (e: Exception) {
            Log.e("RequestHandler", ">>> Exception ${e.message}")
            return ResponseWrapper.unexpected(isNetworkError = connectivity.isConnected.not())
        }
    }

    /**
     * doRequest turns nearly every exception into a wrapper, so the Deferred usually completes
     * normally. Cancellation is the exception it rethrows.
     */
    fun <T> CoroutineScope.asyncCall(
        notifySessionExpired: Boolean = true,
        call: suspend () -> Response<T?>?
    ): Deferred<ResponseWrapper<T>> = async { doRequest(notifySessionExpired, call) }


    /** [asyncCall] in [scope] for callers that read every error themselves ([hideErrorMessage]). */
    fun <T> doRequestAsync(scope: CoroutineScope, hideErrorMessage: Boolean, call: suspend () -> Response<T?>?) = scope.asyncCall(notifySessionExpired = !hideErrorMessage, call = call)

    /**
     * Thrown by doRequest when Connectivity reports no connection. Its own catch turns it into
     * unexpected with isNetworkError taken from a fresh check.
     */
    class ConnectionErrorException : Exception("Internet not connected")
}
