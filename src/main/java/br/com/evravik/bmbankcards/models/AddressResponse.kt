/*
 * Response holding a single address string, which defaults to empty when none is given.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class AddressResponse(
    @Json(name = "address") val address: String = ""
)
