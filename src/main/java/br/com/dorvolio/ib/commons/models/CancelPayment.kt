/*
 * Gson serializes these six strings under matching JSON keys.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Identifies an operation by affiliate, agency, type and operation number, and records which user
 * cancels it and the reason given.
 */
data class CancelPayment(
    @SerializedName("codigoColigada")
    val codigoColigada: String,
    @SerializedName("codigoAgencia")
    val codigoAgencia: String,
    @SerializedName("tipo")
    val tipo: String,
    @SerializedName("numeroOperacao")
    val numeroOperacao: String,
    @SerializedName("codigoUsuario")
    val codigoUsuario: String,
    @SerializedName("motivoCancelamento")
    val motivoCancelamento: String
)
