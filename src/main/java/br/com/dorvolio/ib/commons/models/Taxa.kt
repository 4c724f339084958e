package br.com.dorvolio.ib.commons.models

import iv.b_2
import java.math.BigDecimal

/**
 * valor is BigDecimal to keep exact decimal digits, and tipo is free text.
 */
data class Taxa(
	@field:b_2("tipo") val tipo: String,
	@field:b_2("valor") val valor: BigDecimal
)
