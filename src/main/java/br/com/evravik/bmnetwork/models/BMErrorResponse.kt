/*
 * Moshi model for error bodies with nullable message, status and code.
 */
package br.com.evravik.bmnetwork.models

import com.squareup.moshi.Json

data class BMErrorResponse(
    @Json(name = "message")
    val message: String?,
    @Json(name = "status")
    val status: Int?,
    @Json(name = "code")
    val code: String?
)
