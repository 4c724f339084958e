/*
 * Gson maps the snake_case access_token key onto the accessToken property.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PasswordValidationResponse(
    @SerializedName("access_token")
    val accessToken: String
)
