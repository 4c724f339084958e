package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * A single required flag with no default value.
 */
data class HasVirtualCardResponse (
    @b_2("hasVirtualCard")
    val hasVirtualCard: Boolean
)
