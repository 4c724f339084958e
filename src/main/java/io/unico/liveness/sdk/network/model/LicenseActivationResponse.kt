/*
 * Holds the activation token, message and code that Gson reads from a license activation reply.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LicenseActivationResponse(

    @SerializedName("activationToken")
    val activationToken: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("code")
    val code: String

)
