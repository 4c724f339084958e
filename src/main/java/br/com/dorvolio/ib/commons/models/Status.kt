package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/** The account's situation as the server sends it: a code and its text. */
data class Status(
    @SerializedName("codigo") val code: String,
    @SerializedName("descricao") val description: String
)
