package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.ParamName

/**
 * lastDigits has no default, so every instance must supply it.
 */
@Keep
data class DuplicateRequest(
  @ParamName(name = "lastDigits") val lastDigits: String
)
