package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2

/**
 * Error response returned by the server.
 */
@Keep
data class ErrorResponse(
    @b_2("error_code")
    val errorCode: Int?,

    @b_2("error_message")
    val errorMessage: String?,

    @b_2("error_details")
    val errorDetails: String?
)
