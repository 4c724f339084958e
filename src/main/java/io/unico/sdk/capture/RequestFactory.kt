/*
 * Hands out RequestCallback objects that resume a coroutine continuation, and holds the two lookup
 * results those callbacks parse with. Each result is resolved on first access through ClientLookup
 * or PivotLookup and then kept for the factory's lifetime.
 */
package io.unico.sdk.capture

import java.lang.reflect.Type
import kotlin.coroutines.Continuation

class RequestFactory {
    /**
     * lazy does not cache a failed lookup, so the next access runs the lookup again.
     */
    private val clientLookupResult: ClientLookupResult by lazy(ClientLookup)
    private val pivotLookupResult: PivotLookupResult by lazy(PivotLookup)

    fun <T> decryptingCallback(continuation: Continuation<in T>, type: Class<T>, decryption: ResponseDecryption?): RequestCallback = DecryptingCallback(decryption, continuation, this, type)

    fun <T> parsingCallback(continuation: Continuation<in T>, type: Class<T>): RequestCallback = ParsingCallback(continuation, this, type)

    companion object {
        @JvmStatic
        fun pivotLookupResultOf(factory: RequestFactory): PivotLookupResult = factory.pivotLookupResult

        @JvmStatic
        fun clientLookupResultOf(factory: RequestFactory): ClientLookupResult = factory.clientLookupResult

        @JvmStatic
        fun rawCallback(continuation: Continuation<Any?>): RequestCallback = object : RequestCallback {
            override fun onSuccess(message: String?, code: Int, body: Any?) = continuation.resumeWith(Result.success(body))
            override fun onFailure(message: String?, code: Int, body: Any?) = continuation.resumeWith(Result.failure(ErrorInfo(message, code)))
        }

        @JvmStatic
        fun createRequest(endpoint: String, method: String, headers: Map<String, String>?, body: Any?, tag: String?, options: RequestOptions?, responseType: Type): ApiRequest = ApiRequest(endpoint, method, headers, body, tag, options, responseType)
    }
}
