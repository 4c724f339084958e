package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Unlike the other home lists, action is a KeyTypeListEnum rather than a String.
 */
data class HomeTransferList(
    @b_2("title")
    val title: String,
    @b_2("description")
    val description: String,
    @b_2("enabled")
    val enabled: Boolean,
    @b_2("action")
    val action: KeyTypeListEnum
)
