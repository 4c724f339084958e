/*
 * Gson maps this person or company record from JSON. The endereco field is read from either the
 * "enderec" or the "endereco" key, and is written back as "enderec". Only nomeFantasia is declared
 * nullable.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class InformacoesSacadoOuCedenteDDa(
        @SerializedName("cep") val cep: String,
        @SerializedName("cidade") val cidade: String,
        @SerializedName("cnpjCpf") val cnpjCpf: String,
        @SerializedName("enderec", alternate = ["endereco"]) val endereco: String,
        @SerializedName("nome") val nome: String,
        @SerializedName("tipoPessoa") val tipoPessoa: String,
        @SerializedName("uf") val uf: String,
        @SerializedName("nomeFantasia") val nomeFantasia: String?
)
