package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.p_2

/**
 * blockType reuses CardStatus, so any status value can be passed here.
 */
@Keep
data class CardBlockRequest(
  @p_2(name = "federalId") val federalId: String,
  @p_2(name = "lastDigits") val lastDigits: String,
  @p_2(name = "blockType") val blockType: CardStatus,
)
