/*
 * Same shape as DebitResponse: one "requested" flag that defaults to false.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DuplicateResponse(
  @Json(name = "requested") val requested: Boolean = false
)
