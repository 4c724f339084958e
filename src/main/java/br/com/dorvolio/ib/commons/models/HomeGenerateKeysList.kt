package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * All four fields are required; action is a plain String here.
 */
data class HomeGenerateKeysList(
    @b_2("title")
    val title: String,
    @b_2("description")
    val description: String,
    @b_2("enabled")
    val enabled: Boolean,
    @b_2("action")
    val action: String
)
