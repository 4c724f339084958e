package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Every field is nullable, including enabled, so readers must handle each being absent.
 */
data class Suitability(
    @b_2("tipsMessage") val tipsMessage: String?,
    @b_2("tipsTitle") val tipsTitle: String?,
    @b_2("enabled")val enabled: Boolean?,
)
