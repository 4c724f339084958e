package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Amounts are Double, so sums can show binary rounding.
 */
data class ResponseGetInvestments (
    @b_2("valorBruto") val valorBruto: Double,
    @b_2("valorLiquido") val valorLiquido: Double,
    @b_2("valorBloqueado") val valorBloqueado: Double,
)
