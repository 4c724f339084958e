/*
 * Holds the account, stock and portfolio identifiers of a rescue together with its money amounts,
 * which Gson writes under each field's @SerializedName key.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Nothing is checked or computed here: the BigDecimal amounts, priceUnt and quantityOperation are
 * passed on exactly as the caller gives them, and the trailing comma after document is legal in a
 * Kotlin parameter list.
 */
data class RescuePostRequest(
    @SerializedName("codigoColigada")
    val affiliate: String,
    @SerializedName("codigoAgencia")
    val branchCode: String,
    @SerializedName("numeroConta")
    val accountNumber: String,
    @SerializedName("numeroEstoque")
    val stockNumber: String,
    @SerializedName("numeroEstoqueFilho")
    val stockNumberSon: String,
    @SerializedName("codigoCarteira")
    val portfolioCode: String,
    @SerializedName("valorResgate")
    val valueRescue: BigDecimal,
    @SerializedName("valorIda")
    val valueIda: BigDecimal,
    @SerializedName("valorIof")
    val valueIof: BigDecimal,
    @SerializedName("valorIrf")
    val valueIrf: BigDecimal,
    @SerializedName("valorLiquido")
    val netValue: BigDecimal,
    @SerializedName("precoUnitario")
    val priceUnt: BigDecimal,
    @SerializedName("quantidadeOperacao")
    val quantityOperation: Int,
    @SerializedName("documento")
    val document: String,
)
