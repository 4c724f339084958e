/*
 * Holds the confirmation returned for a convenio payment, which Gson fills from JSON by the keys
 * named in each @SerializedName. Only id takes a property name that differs from its key,
 * idComprovante.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Only id and dataMovimento are declared nullable. The JSON values for autenticacao and
 * numeroMovimento must parse as Int, protocoloId as Long, and indVencido as a boolean.
 */
data class PaymentConfirmationConvenioResponse(
    @SerializedName("idComprovante")
    val id: String?,
    @SerializedName("indVencido")
    val indVencido: Boolean,
    @SerializedName("cedente")
    val cedente: String,
    @SerializedName("cpfCnpjPagador")
    val cpfCnpjPagador: String,
    @SerializedName("nsuExterno")
    val nsuExterno: String,
    @SerializedName("codigoErro")
    val codigoErro: String,
    @SerializedName("mensagemErro")
    val mensagemErro: String,
    @SerializedName("statusTransacao")
    val statusTransacao: String,
    @SerializedName("comprovanteFormatado")
    val comprovanteFormatado: String,
    @SerializedName("autenticacao")
    val autenticacao: Int,
    @SerializedName("dataLiquidacao")
    val dataLiquidacao: String,
    @SerializedName("dataOperacao")
    val dataOperacao: String,
    @SerializedName("dataMovimento")
    val dataMovimento: String?,
    @SerializedName("protocoloId")
    val protocoloId: Long,
    @SerializedName("numeroMovimento")
    val numeroMovimento: Int
)
