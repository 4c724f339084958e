/*
 * Pairs a name with a file string; with no annotations, Gson matches JSON keys to the property
 * names.
 */
package br.com.dorvolio.ib.commons.models

data class ReportIncomeResponse(
    val name: String,
    val file: String
)
