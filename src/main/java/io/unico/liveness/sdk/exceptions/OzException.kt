package io.unico.liveness.sdk.exceptions

/**
 * Errors of the liveness SDK; apiErrorCode carries the numeric code of licence and server errors.
 */
open class OzException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
    val apiErrorCode: Int? = null
) : Exception(message, cause) {
    constructor(apiErrorCode: Int?, message: String?) : this(message, null, apiErrorCode)

    constructor(cause: Throwable) : this(cause.message, cause)
}

class LicenseException(message: String?) : OzException(message)

class ApiNotInitializedException : OzException("API connection is not initialized")

class NoAnalysisException : OzException("No analysis to run")

class NoNetworkException : OzException("No network connection")

class TokenException : OzException("Not logged in")
