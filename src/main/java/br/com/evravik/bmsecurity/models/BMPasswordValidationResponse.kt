/*
 * Response body whose "access_token" JSON field Moshi maps to accessToken.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

class BMPasswordValidationResponse(
    @Json(name = "access_token")
    val accessToken: String
)
