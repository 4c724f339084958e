package br.com.dorvolio.ib.commons.models

import iv.b_2
import java.math.BigDecimal

/**
 * Amounts are BigDecimal, so they keep exact decimal values without binary rounding. No field has
 * a default, so every value must be supplied when the request is built.
 */
data class RescuePostRequest(
    @b_2("codigoColigada")
    val affiliate: String,
    @b_2("codigoAgencia")
    val branchCode: String,
    @b_2("numeroConta")
    val accountNumber: String,
    @b_2("numeroEstoque")
    val stockNumber: String,
    @b_2("numeroEstoqueFilho")
    val stockNumberSon: String,
    @b_2("codigoCarteira")
    val portfolioCode: String,
    @b_2("valorResgate")
    val valueRescue: BigDecimal,
    @b_2("valorIda")
    val valueIda: BigDecimal,
    @b_2("valorIof")
    val valueIof: BigDecimal,
    @b_2("valorIrf")
    val valueIrf: BigDecimal,
    @b_2("valorLiquido")
    val netValue: BigDecimal,
    @b_2("precoUnitario")
    val priceUnt: BigDecimal,
    @b_2("quantidadeOperacao")
    val quantityOperation: Int,
    @b_2("documento")
    val document: String,
)
