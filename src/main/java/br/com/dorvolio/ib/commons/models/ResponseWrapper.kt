package br.com.dorvolio.ib.commons.models

import retrofit2.Response

// beforeBlock always runs first, then the callback matching the result is invoked
suspend inline fun <T: Any> ResponseWrapper<T?>.then(
    onSuccess: suspend () -> Unit,
    onError: suspend (String) -> Unit,
    beforeBlock: suspend () -> Unit
) {
    beforeBlock()
    when (this) {
        is ResponseWrapper.Success -> onSuccess()
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}

/**
 * Success is ignored; only errors reach a callback, yet beforeBlock runs for every result.
 */
suspend inline fun <T: Any> ResponseWrapper<T?>.then(
    onError: suspend (String) -> Unit,
    beforeBlock: suspend () -> Unit
) {
    beforeBlock()
    when (this) {
        is ResponseWrapper.Success -> {}
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}

suspend inline fun <T: Any> ResponseWrapper<T?>.then(
    onSuccess: suspend (T) -> Unit,
    onError: suspend (String) -> Unit,
    beforeBlock: suspend () -> Unit
) {
    beforeBlock()
    when (this) {
        is ResponseWrapper.Success -> {
            // A Success with null content calls neither callback, so the caller sees no outcome.
            this.content?.let {
                onSuccess(it)
            }
        }
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}

/**
 * Nothing runs before dispatch here, and DoNothing invokes no callback at all.
 */
suspend inline fun <T: Any> ResponseWrapper<T?>.then(onSuccess: suspend (T) -> Unit, onError: suspend (String) -> Unit) {
    when (this) {
        is ResponseWrapper.Success -> {
            this.content?.let { onSuccess(it) }
        }
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}

/**
 * Content is not inspected, so onSuccess runs even when it is null.
 */
suspend inline fun <T: Any> ResponseWrapper<T?>.then(onSuccess: suspend () -> Unit, onError: suspend (String) -> Unit) {
    when (this) {
        is ResponseWrapper.Success -> onSuccess()
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}

/** The HTTP status of the answer as text, when there was one. */
val ResponseWrapper<*>.code: String? get() = status?.toString()

/**
 * The result of a request as RequestHandler hands it on: Success with the body, Error with the
 * server's message, or DoNothing when the app handles it itself (no connection, expired session).
 */
sealed class ResponseWrapper<out T> {

    open val content: T? get() = null
    open val message: String? get() = null
    open val title: String? get() = null

    /** The HTTP status of the answer, when there was one. */
    open val status: Int? get() = null

    @get:JvmName("notConnected")
    val isNotConnected: Boolean get() = this is DoNothing && notConnected

    @get:JvmName("sessionExpired")
    val isSessionExpired: Boolean get() = this is DoNothing && sessionExpired

    @get:JvmName("successful")
    val isSuccess: Boolean get() = this is Success

    val hasError: Boolean get() = this is Error

    fun isNotConnected(): Boolean = isNotConnected

    fun isSessionExpired(): Boolean = isSessionExpired

    fun isSuccess(): Boolean = isSuccess

    data class Success<out T>(override val content: T?, override val status: Int? = null) : ResponseWrapper<T>()

    data class Error<out T>(
        override val message: String,
        val code: Int? = null,
        override val title: String? = null,
    ) : ResponseWrapper<T>() {
        override val status: Int? get() = code
    }

    data class DoNothing<out T>(
        val notConnected: Boolean = false,
        val sessionExpired: Boolean = false,
    ) : ResponseWrapper<T>()

    companion object {
        const val UNEXPECTED_ERROR =
            "Ops! Não foi possível processar a sua solicitação, tente novamente ou entre em contato com a Central de Relacionamento."
        private const val SESSION_EXPIRED_CODE = 401

        fun <T> fromSuccess(response: Response<out T?>?): ResponseWrapper<T> = Success(response?.body(), response?.code())

        /** The server's message from either error format; the generic text when there is none. */
        fun <T> fromError(response: Response<*>?, error: ApiError): ResponseWrapper<T> {
            val text = when (error) {
                is ApiError.ErrorResponse -> error.message
                is ApiError.MasterErrorResponse -> error.description
            }
            val title = when (error) {
                is ApiError.ErrorResponse -> error.masterError?.data?.title
                is ApiError.MasterErrorResponse -> error.data?.title
            }
            return Error(if (text.isNullOrBlank()) UNEXPECTED_ERROR else text, response?.code(), title)
        }

        /** No connection and 401 are handled by the app; any other failure is a generic error. */
        fun <T> unexpected(code: Int? = null, isNetworkError: Boolean = false): ResponseWrapper<T> = when {
            isNetworkError -> DoNothing(notConnected = true)
            code == SESSION_EXPIRED_CODE -> DoNothing(sessionExpired = true)
            else -> Error(UNEXPECTED_ERROR, code)
        }
    }
}
