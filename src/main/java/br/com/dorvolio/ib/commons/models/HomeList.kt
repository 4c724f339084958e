package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * isActive is the only mutable field and defaults to true; changing it alters equals and hashCode.
 */
data class HomeList(
    @b_2("title")
    val title: String,
    @b_2("enabled")
    val enabled: Boolean,
    @b_2("action")
    val action: String,
    @b_2("isActive")
    var isActive: Boolean = true
)
