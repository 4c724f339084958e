/*
 * Receives a postal code lookup result that Gson maps from JSON. Every field except the postal
 * code is nullable, so these may be absent.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PostalCodeResponse(
    @SerializedName("cep") var postalcode: String,
    @SerializedName("tipo") val type: String?,
    @SerializedName("nome") val streetName: String?,
    @SerializedName("logradouro") val address: String?,
    @SerializedName("bairro") val district: String?,
    @SerializedName("cidade") val city: String?,
    @SerializedName("uf") val cityState: String?
)
