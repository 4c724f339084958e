/*
 * Moshi model that maps the JSON "code" and "description" fields to non-null strings.
 */
package br.com.evravik.bmsecurity.models

import com.squareup.moshi.Json

data class BMOtpSendKeyPixResponse(
    @Json(name = "code")
    val code: String,
    @Json(name = "description")
    val description: String,
)
