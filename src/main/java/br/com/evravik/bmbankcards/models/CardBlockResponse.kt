/*
 * The JSON field blocked is read into the property named activated, which defaults to false.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CardBlockResponse(
    @Json(name = "blocked") val activated: Boolean = false,
)
