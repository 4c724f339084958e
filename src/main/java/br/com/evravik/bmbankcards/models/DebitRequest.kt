package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.p_2

/**
 * lastDigits is the only field, and it has no default.
 */
@Keep
data class DebitRequest(
    @p_2(name = "lastDigits") val lastDigits: String,
)
