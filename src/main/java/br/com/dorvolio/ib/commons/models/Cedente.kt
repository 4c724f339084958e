/*
 * Holds party data Gson reads from JSON, with nome mapped to name; nomeFantasia is the only field
 * typed nullable.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class Cedente(@SerializedName("nome") val name: String,
                    @SerializedName("cnpjCpf") val cnpjCpf: String,
                    @SerializedName("codigoIf") val codigoIf: String,
                    @SerializedName("nomeFantasia") val nomeFantasia: String?,
                    @SerializedName("tipoPessoa") val tipoPessoa: String)
