/*
 * Gson body pairing a cpfCnpj with a clientId, both non-null strings.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class CheckUserHasPassword(
    @SerializedName("cpfCnpj")
    val cpfCnpj: String,
    @SerializedName("clientId")
    val clientId: String,
)
