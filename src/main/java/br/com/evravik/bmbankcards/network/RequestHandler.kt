/*
 * Runs a suspend call that returns a Retrofit Response on Dispatchers.IO and turns its outcome
 * into a ResponseWrapper. Status 200–299 becomes a success wrapper, status 400 becomes an error
 * wrapper carrying the error body parsed by Gson as ErrorResponse, and any other code, including a
 * null response, becomes unexpected with that code. Thrown exceptions are logged and become an
 * unexpected wrapper with no code. Every call that returns overwrites the shared lastRequestUrl.
 */
package br.com.evravik.bmbankcards.network

import android.util.Log
import br.com.evravik.bmanalytics.core.BMCrashlyticsLog
import br.com.dorvolio.ib.commons.models.ApiError.ErrorResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException

internal object RequestHandler : KoinComponent {
  /**
   * Caught in its own branch, so a call that throws it ends as an unexpected wrapper with no code.
   */
  class ConnectionErrorException : Exception()

  private val successRange = 200..299
  /**
   * Only 400 itself matches, so 404 or 422 fall to the else branch as unexpected(404) or
   * unexpected(422).
   */
  private val badRequestRange = 400..400
  private const val TAG = "RequestHandler"

  /**
   * Shared by all callers and overwritten by each call that returns; for a null response it holds
   * the text "null", because toString on a null URL gives that.
   */
  var lastRequestUrl: String = ""

  /**
   * Runs the call on Dispatchers.IO and maps it to a ResponseWrapper; every exception except
   * cancellation is caught here, so callers never see any other throw.
   */
  suspend fun <T> callApi(function: suspend () -> Response<T>?): ResponseWrapper<T> {
    var requestUrl = ""
    return try {
      val result = withContext(Dispatchers.IO) {
        function.invoke()
      }
      val type = object : TypeToken<ErrorResponse>() {}.type
      val response = result
      // The error body is read before the status is checked, so it is consumed even on success; it
      // is an empty string when there is none.
      val body = response?.errorBody()?.string().orEmpty()

      val url = response?.raw()?.request?.url
      requestUrl = url.toString()
      RequestHandler.lastRequestUrl = requestUrl

      // A null response gives a null code, which matches neither range and falls to else.
      val responseWrapper = when (response?.code()) {
        in successRange -> ResponseWrapper.fromSuccess(response)
        in badRequestRange -> ResponseWrapper.fromError(response, Gson().fromJson(body, type))
        else -> ResponseWrapper.unexpected(response?.code())
      }
      responseWrapper
    } catch (e: ConnectException) {
      Log.e(TAG, ">>> ConnectException ${e.message}")
      ResponseWrapper.unexpected()
    } catch (e: SocketException) {
      BMCrashlyticsLog.setSocketError(e, requestUrl)
      Log.d("SocketException", e.toString())
      ResponseWrapper.unexpected()
    } catch (e: UnknownHostException) {
      Log.e(TAG, ">>> UnknownHostException ${e.message}")
      ResponseWrapper.unexpected()
    } catch (e: ConnectionErrorException) {
      Log.e(TAG, ">>> ConnectionErrorException  ${e.message}")
      ResponseWrapper.unexpected()
    } catch (e: IOException) {
      Log.e(TAG, ">>> IOException ${e.message}")
      ResponseWrapper.unexpected()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Log.e(TAG, ">>> Exception ${e.message}")
      ResponseWrapper.unexpected()
    }
  }
}
