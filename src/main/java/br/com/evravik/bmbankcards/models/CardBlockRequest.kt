/*
 * Block request with the federalId, the card's last digits, and a CardStatus used as the block
 * type.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CardBlockRequest(
  @Json(name = "federalId") val federalId: String,
  @Json(name = "lastDigits") val lastDigits: String,
  @Json(name = "blockType") val blockType: CardStatus,
)
