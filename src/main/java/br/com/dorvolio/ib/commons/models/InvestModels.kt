/*
 * Builds a percentage label from the first rate's percentualIndice, formatted with two decimals in
 * the default locale. For example, 105.5 gives "105.50% do CDI". It falls back to zero when there
 * is no first rate or its index is null.
 */
package br.com.dorvolio.ib.commons.models

import java.math.BigDecimal

fun InvestmentProduct.profitabilityText(): String =
    "${"%.2f".format(taxas.firstOrNull()?.percentualIndice ?: BigDecimal(0))}% do CDI"
