/*
 * Resumes the continuation with ErrorInfo on failure, or, on success, with the ApiResponse body
 * parsed into type through the factory's ClientLookupResult.
 */
package io.unico.sdk.capture

import kotlin.coroutines.Continuation

class ParsingCallback<T>(private val continuation: Continuation<in T>, private val factory: RequestFactory, private val type: Class<T>) : RequestCallback {
    override fun onFailure(message: String?, code: Int, body: Any?) = continuation.resumeWith(Result.failure(ErrorInfo(message, code)))

    override fun onSuccess(message: String?, code: Int, body: Any?) = continuation.resumeWith(Result.success(RequestFactory.clientLookupResultOf(factory).parse(body as ApiResponse, type)))
}
