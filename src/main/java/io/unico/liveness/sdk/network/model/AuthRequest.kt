/*
 * Authentication request body wrapping nullable email and password credentials.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep

@Keep
data class AuthRequest(val credentials: Credentials?) {

    @Keep
    data class Credentials(val email: String?, val password: String?)
}
