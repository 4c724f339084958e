package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Only id and dataMovimento are declared nullable; every other field is non-null in Kotlin, and
 * autenticacao, protocoloId and numeroMovimento are numeric rather than text.
 */
data class PaymentConfirmationConvenioResponse(
    @b_2("idComprovante")
    val id: String?,
    @b_2("indVencido")
    val indVencido: Boolean,
    @b_2("cedente")
    val cedente: String,
    @b_2("cpfCnpjPagador")
    val cpfCnpjPagador: String,
    @b_2("nsuExterno")
    val nsuExterno: String,
    @b_2("codigoErro")
    val codigoErro: String,
    @b_2("mensagemErro")
    val mensagemErro: String,
    @b_2("statusTransacao")
    val statusTransacao: String,
    @b_2("comprovanteFormatado")
    val comprovanteFormatado: String,
    @b_2("autenticacao")
    val autenticacao: Int,
    @b_2("dataLiquidacao")
    val dataLiquidacao: String,
    @b_2("dataOperacao")
    val dataOperacao: String,
    @b_2("dataMovimento")
    val dataMovimento: String?,
    @b_2("protocoloId")
    val protocoloId: Long,
    @b_2("numeroMovimento")
    val numeroMovimento: Int
)
