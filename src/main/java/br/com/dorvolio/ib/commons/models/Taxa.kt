/*
 * Gson model; valor uses BigDecimal, so JSON decimals are read without floating-point rounding.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Taxa(
	@field:SerializedName("tipo") val tipo: String,
	@field:SerializedName("valor") val valor: BigDecimal
)
