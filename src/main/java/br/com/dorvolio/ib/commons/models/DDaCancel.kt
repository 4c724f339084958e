/*
 * Same agencia and conta pair and JSON keys as DDaAuthorize.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DDaCancel(
    @SerializedName("agencia")
    val agencia: String,
    @SerializedName("conta")
    val conta: String
)
