/*
 * Moshi model mapping the JSON "message" field to a non-null string.
 */
package br.com.evravik.bmnetwork.models

import com.squareup.moshi.Json

data class BMClientResponse(
    @Json(name = "message")
    val message: String
)
