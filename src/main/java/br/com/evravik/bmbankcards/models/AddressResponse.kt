package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import zw.p_2

/**
 * The empty-string default lets this be built with no arguments.
 */
@Keep
data class AddressResponse(
    @p_2(name = "address") val address: String = ""
)
