package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All fields are non-null; date is kept as an unparsed String.
 */
data class MessageNotificationResponse(
    @b_2("id") val id: Int,
    @b_2("categoria") val category: String,
    @b_2("titulo") val title: String,
    @b_2("corpoMensagem") val subtitle: String,
    @b_2("htmlMensagem") val subtitleHtml: String,
    @b_2("lido") val isLido: Boolean,
    @b_2("dataInclusao") val date: String
)
