/*
 * Holds the JSON "requested" flag, which defaults to false in Kotlin.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DebitResponse(
  @Json(name = "requested") val requested: Boolean = false
)
