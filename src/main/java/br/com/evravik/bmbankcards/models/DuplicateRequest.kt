/*
 * Wraps one lastDigits string, which Moshi writes under the same JSON key.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DuplicateRequest(
  @Json(name = "lastDigits") val lastDigits: String
)
