/*
 * Models one notification message read by Gson, whose SerializedName keys map the Portuguese JSON
 * fields onto these properties.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * The plain body goes to subtitle and its HTML form to subtitleHtml, while date stays unparsed
 * text.
 */
data class MessageNotificationResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("categoria") val category: String,
    @SerializedName("titulo") val title: String,
    @SerializedName("corpoMensagem") val subtitle: String,
    @SerializedName("htmlMensagem") val subtitleHtml: String,
    @SerializedName("lido") val isLido: Boolean,
    @SerializedName("dataInclusao") val date: String
)
