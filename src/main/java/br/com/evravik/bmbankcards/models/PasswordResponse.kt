/*
 * Carries one password string from the JSON key password, and defaults to empty.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PasswordResponse(
    @SerializedName("password")
    val password: String = "",
)
