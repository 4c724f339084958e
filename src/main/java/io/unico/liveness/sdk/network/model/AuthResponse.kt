/*
 * Maps the JSON body of an authorization reply to Kotlin properties through Gson's SerializedName
 * keys. Account details sit in the nested User record. Keep holds the class names and fields
 * through code shrinking, so reflective parsing still matches them. Only sessionId and accessToken
 * have no default value.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Server authorization response.
 */
@Keep
data class AuthResponse(
    @SerializedName("session_id")
    val sessionId: Int,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expire_token")
    val expireToken: String? = null,
    @SerializedName("expire_date")
    val expireDate: Double? = null,
    @SerializedName("user")
    val user: User? = null
) {
    /**
     * Filled from the "user" key. Every field except userId is declared nullable, so callers must
     * handle absent values.
     */
    @Keep
    data class User(
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("user_type")
        val userType: String?,
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("middle_name")
        val middleName: String?,
        @SerializedName("email")
        val email: String?,
        @SerializedName("company_id")
        val companyId: String?,
        @SerializedName("is_admin")
        val isAdmin: Boolean?,
        @SerializedName("is_service")
        val isService: Boolean?
    )
}
