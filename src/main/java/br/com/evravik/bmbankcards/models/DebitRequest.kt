/*
 * Debit request body that carries only the card's last digits.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DebitRequest(
    @Json(name = "lastDigits") val lastDigits: String,
)
