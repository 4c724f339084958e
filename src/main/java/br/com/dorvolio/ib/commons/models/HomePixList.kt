package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Same shape as HomeGenerateKeysList, plus a required type string.
 */
data class HomePixList(
    @b_2("title")
    val title: String,
    @b_2("description")
    val description: String,
    @b_2("enabled")
    val enabled: Boolean,
    @b_2("type")
    val type: String,
    @b_2("action")
    val action: String
)
