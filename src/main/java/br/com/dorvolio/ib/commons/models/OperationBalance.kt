/*
 * Balance figures for one operation, read from capitalized JSON keys into English-named
 * properties; amounts use BigDecimal to keep exact decimal values.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class OperationBalance(
    @SerializedName("NumeroOperacao") val operationNumber: String,
    @SerializedName("SaldoDevedor") val debitBalance: BigDecimal,
    @SerializedName("SaldoLiquidacao") val saleoff: BigDecimal,
    @SerializedName("QtdParcelas") val installmentCount: Int
)
