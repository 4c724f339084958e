package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.p_2

/**
 * With no argument, activated is false and the card reads as not activated.
 */
@Keep
data class CardActivationResponse(
    @p_2(name = "activated") val activated: Boolean = false,
)
