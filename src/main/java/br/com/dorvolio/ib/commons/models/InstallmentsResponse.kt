/*
 * Gson target for installment JSON. It maps quantidadeParcela to the count and valorParcela to a
 * BigDecimal value.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class InstallmentsResponse(
    @SerializedName("quantidadeParcela")
    val installmentQuantity: Int,
    @SerializedName("valorParcela")
    val installmentValue: BigDecimal
)
