package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Error response returned by the server.
 */
@Keep
data class ErrorResponse(
    @SerializedName("error_code")
    val errorCode: Int?,

    @SerializedName("error_message")
    val errorMessage: String?,

    @SerializedName("error_details")
    val errorDetails: String?
)
