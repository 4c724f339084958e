/*
 * Base for repositories: turns failed Retrofit responses into RemoteApiException, checks
 * connectivity and builds the HTTP service. The service uses Gson with date adapters and lenient
 * parsing, an OkHttp client with fixed timeouts and an auth interceptor, and a base URL that the
 * system property ib.baseUrl can override. Subclasses call createService for their API and
 * toRemoteApiException on error responses.
 */
package br.com.dorvolio.ib.commons.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import app.network2.AccountApi

import br.com.evravik.cryptomaster.NativeLib

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.google.gson.GsonBuilder

import app.network.ApiResponse
import app.network.AuthInterceptor
import app.network.DateDeserializer
import app.network.DateSerializer

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRepository(val application: Application) {

    /**
     * Reads the error body as an ApiResponse and uses its message with the HTTP code. A 400 whose
     * body parses to a non-null message gives (400, that message). A 500 with an empty body (Gson
     * returns null), non-JSON text (the parse throws and is caught) or no message gives the
     * fallback text with code 500. Reading consumes the one-shot error body, so it cannot be read
     * again afterwards.
     */
    fun <T> toRemoteApiException(response: Response<T>): RemoteApiException {
        val apiError = try {
            response.errorBody()?.charStream()?.run {
                (Gson().fromJson(
                    this,
                    TypeToken.get(object : TypeToken<ApiResponse>() {}.type)
                ) as ApiResponse?)?.let { apiResponse ->
                    apiResponse.message?.let { errorDescription ->
                        RemoteApiException(response.code(), errorDescription)
                    }
                }
            }
        } catch (e: Throwable) {
            null
        }
        return apiError ?: RemoteApiException(
            statusCode = response.code(),
            message = "Ops! Não foi possível processar a sua solicitação, tente novamente ou entre em contato com a Central de Relacionamento."
        )
    }

    /**
     * True only when an active network has a Wi-Fi, cellular or Ethernet transport. No active
     * network, no capabilities or any other transport gives false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    /** The account service, as the repositories ask for it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> createService(model: Class<T>): T = createService(this, model, null, true, false, 0, null) as T

    companion object {

        // Only the repository is used; the service type and settings are fixed
        @JvmStatic
        fun createService(
            baseRepository: BaseRepository,
            model: Class<*>?,
            url: String?,
            token: Boolean,
            debug: Boolean,
            flags: Int,
            extra: Any?
        ): Any {
            // A set ib.baseUrl system property takes precedence over the built-in base URL.
            val builder = Retrofit.Builder()
                .baseUrl(System.getProperty("ib.baseUrl") ?: NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIv").toString())

            val jsonBuilder = GsonBuilder()
            jsonBuilder.registerTypeAdapter(
                Date::class.java,
                DateSerializer(
                    baseRepository,
                    "yyyy-MM-dd HH:mm:ss",
                    0
                )
            )
            // Both date adapters get the same pattern, so writing and reading use one format.
            jsonBuilder.registerTypeAdapter(
                Date::class.java,
                DateDeserializer(
                    "yyyy-MM-dd HH:mm:ss",
                    0
                )
            )
            // Lenient mode lets Gson accept slightly malformed JSON instead of failing.
            jsonBuilder.setLenient()
            builder.addConverterFactory(GsonConverterFactory.create(jsonBuilder.create()))

            val clientBuilder = OkHttpClient.Builder()
            // Connecting may take up to 60 seconds, while each read and write may idle up to 30.
            clientBuilder.connectTimeout(60L, TimeUnit.SECONDS)
            clientBuilder.readTimeout(30L, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(30L, TimeUnit.SECONDS)
            clientBuilder.addInterceptor(AuthInterceptor())
            return builder.client(clientBuilder.build()).build().create(AccountApi::class.java)
        }
    }
}
