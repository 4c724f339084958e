package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2

/**
 * No field is nullable or has a default, so all three must be supplied.
 */
@Keep
data class LicenseActivationResponse(

    @b_2("activationToken")
    val activationToken: String,

    @b_2("message")
    val message: String,

    @b_2("code")
    val code: String

)
