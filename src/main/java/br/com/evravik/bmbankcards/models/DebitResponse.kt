package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.ParamName

/**
 * Kept from shrinking; requested stays false unless a value is supplied.
 */
@Keep
data class DebitResponse(
  @ParamName(name = "requested") val requested: Boolean = false
)
