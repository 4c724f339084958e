/*
 * Activation result flag, which stays false unless it is set to true.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CardActivationResponse(
    @Json(name = "activated") val activated: Boolean = false,
)
