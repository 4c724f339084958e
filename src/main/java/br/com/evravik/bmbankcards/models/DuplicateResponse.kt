package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.ParamName

/**
 * Kept from shrinking; requested is false when no value is given.
 */
@Keep
data class DuplicateResponse(
  @ParamName(name = "requested") val requested: Boolean = false
)
