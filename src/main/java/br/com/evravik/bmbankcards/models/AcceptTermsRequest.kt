package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.p_2

/**
 * Keep stops code shrinking from renaming or removing these properties.
 */
@Keep
data class AcceptTermsRequest(
  @p_2(name = "document") val document: String,
  @p_2(name = "product") val product: String,
  @p_2(name = "key") val key: String,
)
