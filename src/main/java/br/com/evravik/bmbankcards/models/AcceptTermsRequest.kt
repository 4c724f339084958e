/*
 * Request body that Moshi maps to the JSON fields document, product and key.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class AcceptTermsRequest(
  @Json(name = "document") val document: String,
  @Json(name = "product") val product: String,
  @Json(name = "key") val key: String,
)
