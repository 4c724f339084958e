package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.p_2

/**
 * Neither field has a default, so both must be supplied.
 */
@Keep
data class CardActivationRequest(
  @p_2(name = "lastDigits") val lastDigits: String,
  @p_2(name = "newPassword") val newPassword: String,
)
