package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * With every parameter defaulted, Kotlin also generates a no-argument constructor.
 */
@Keep
data class PasswordResponse(
    @JsonName("password")
    val password: String = "",
)
