package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.p_2

/**
 * The property is named activated, but it carries the value named blocked.
 */
@Keep
data class CardBlockResponse(
    @p_2(name = "blocked") val activated: Boolean = false,
)
