package br.com.evravik.bmnetwork.network

import br.com.dorvolio.ib.commons.models.ApiError
import com.google.gson.Gson
import retrofit2.Response

/**
 * The result of a request as this module's RequestHandler hands it on: Success with the body, or
 * Error with the server's message (the generic text when it has none) and the status code.
 */
sealed class ResponseWrapper<out T> {

    data class Success<out T>(val content: T?) : ResponseWrapper<T>()

    data class Error<out T>(val message: String, val code: Int? = null) : ResponseWrapper<T>()

    fun isSessionExpired(): Boolean = this is Error && code == SESSION_EXPIRED_CODE

    companion object {
        private const val SESSION_EXPIRED_CODE = 401
        private val UNEXPECTED_ERROR = br.com.dorvolio.ib.commons.models.ResponseWrapper.UNEXPECTED_ERROR

        fun <T> fromSuccess(response: Response<T>?): ResponseWrapper<T> = Success(response?.body())

        fun <T> fromError(response: Response<T>?, error: String): ResponseWrapper<T> {
            val message = try {
                Gson().fromJson(error, ApiError.ErrorResponse::class.java)?.message
            } catch (e: Exception) {
                null
            }
            return Error(if (message.isNullOrBlank()) UNEXPECTED_ERROR else message, response?.code())
        }

        fun <T> unexpected(code: Int? = null): ResponseWrapper<T> = Error(UNEXPECTED_ERROR, code)
    }
}
