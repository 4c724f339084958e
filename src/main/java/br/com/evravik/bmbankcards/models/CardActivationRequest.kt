/*
 * Card activation request that pairs the card's last digits with its new password.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CardActivationRequest(
  @Json(name = "lastDigits") val lastDigits: String,
  @Json(name = "newPassword") val newPassword: String,
)
