/*
 * Holds the reply that Gson reads from JSON; numeroNota is the only non-nullable field, so the
 * other three can come back null.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class RescuePostResponse (
    @SerializedName("numeroAgendamento")
    val numeroAgendamento: Int?,
    @SerializedName("numeroNota")
    val numeroNota: Int,
    @SerializedName("numeroOperacao")
    val numeroOperacao: Int?,
    @SerializedName("message")
    val message: String?

)
