package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2

/**
 * Server authorization response.
 */
@Keep
data class AuthResponse(
    @b_2("session_id")
    val sessionId: Int,
    @b_2("user_id")
    val userId: String? = null,
    @b_2("access_token")
    val accessToken: String,
    @b_2("expire_token")
    val expireToken: String? = null,
    @b_2("expire_date")
    val expireDate: Double? = null,
    @b_2("user")
    val user: User? = null
) {
    @Keep
    data class User(
        @b_2("user_id")
        val userId: String,
        @b_2("user_type")
        val userType: String?,
        @b_2("first_name")
        val firstName: String?,
        @b_2("last_name")
        val lastName: String?,
        @b_2("middle_name")
        val middleName: String?,
        @b_2("email")
        val email: String?,
        @b_2("company_id")
        val companyId: String?,
        @b_2("is_admin")
        val isAdmin: Boolean?,
        @b_2("is_service")
        val isService: Boolean?
    )
}
