/*
 * Runs suspend work and hands its outcome to a StatusListener, turning failures into OzException,
 * and holds small Android and file helpers. The shared Gson instance is how wrapSuspension reads
 * HTTP error bodies. Other helpers check connectivity, swap a Size's sides and hash files.
 */
package io.unico.liveness.sdk.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Size
import com.google.gson.GsonBuilder
import io.unico.liveness.sdk.core.Cancelable
import io.unico.liveness.sdk.core.StatusListener
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzAbstractMediaDeserializer
import io.unico.liveness.sdk.core.model.OzAbstractMediaSerializer
import io.unico.liveness.sdk.exceptions.OzException
import io.unico.liveness.sdk.network.model.ErrorResponse
import io.unico.liveness.sdk.network.toOzCancelable
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Both a serializer and a deserializer are registered for the abstract OzAbstractMedia type, so
 * Gson can write and read it through the custom adapters.
 */
internal val gson = GsonBuilder().apply {
    registerTypeAdapter(OzAbstractMedia::class.java, OzAbstractMediaSerializer())
    registerTypeAdapter(OzAbstractMedia::class.java, OzAbstractMediaDeserializer())
}.create()

/**
 * Runs [action] and reports its result or its error to [statusListener] on [listenerContext].
 */
fun <T> CoroutineScope.wrapSuspension(
    action: suspend () -> T,
    statusListener: StatusListener<T>?,
    listenerContext: CoroutineContext = Dispatchers.Main,
    exceptionMapper: (Throwable) -> OzException = { OzException(it.message, it) }
): Cancelable = launch {
    // The action runs in the scope's own context; only the listener calls below switch to
    // listenerContext, which is the main dispatcher by default.
    runCatching { action() }
        .onSuccess {
            withContext(listenerContext) {
                statusListener?.onSuccess(it)
            }
        }
        .onFailure {
            withContext(listenerContext) {
                // With a null listener the failure is dropped and exceptionMapper is never called.
                if (statusListener != null) {
                    val exception = when (it) {
                        is OzException -> it
                        is HttpException -> runCatching {
                            val response = it.response()
                            val errorResponse = response?.errorBody()?.string()
                                ?.let { errorBody ->
                                    gson.fromJson(errorBody, ErrorResponse::class.java)
                                }
                            OzException(
                                it.code(),
                                "${errorResponse?.errorMessage} (${errorResponse?.errorMessage}, ${errorResponse?.errorCode})"
                            )
                        }.getOrDefault(OzException(it))

                        else -> exceptionMapper(it)
                    }
                    statusListener.onError(exception)
                }
            }
        }
}.toOzCancelable()

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network, or no capabilities for it, means unavailable; a network with none of the
    // four transports below also returns false.
    val networkInfo = connectivityManager.activeNetwork ?: return false
    val activeNetwork = connectivityManager.getNetworkCapabilities(networkInfo) ?: return false

    return activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

/**
 * Swaps width and height, so 1920x1080 becomes 1080x1920.
 */
fun Size.reversed() = Size(height, width)

/**
 * Any failure, such as a missing file or an unknown algorithm name, yields null instead of
 * throwing.
 */
fun File.calculateHash(algorithm: String = "MD5"): String? = runCatching {
    val digest = MessageDigest.getInstance(algorithm)
    FileInputStream(this).use { fileInputStream ->
        val buffer = ByteArray(8192)
        // read returns -1 at end of stream, which ends the sequence; each chunk of up to 8192
        // bytes feeds the digest.
        generateSequence { fileInputStream.read(buffer) }
            .takeWhile { it >= 0 }
            .forEach { bytesRead -> digest.update(buffer, 0, bytesRead) }
    }
    // Each byte becomes two uppercase hex digits, so an MD5 digest of 16 bytes gives 32
    // characters.
    digest.digest().joinToString("") { "%02X".format(Locale.ROOT, it) }
}.getOrNull()

/**
 * Returns the word in square brackets that directly follows [key] in [text].
 */
fun fetchNamedBracesValue(key: String, text: String): String? =
    "$key\\[(\\w+)\\]".toRegex().find(text)?.groupValues?.getOrNull(1)
