/*
 * Response model that pairs one vehicle's identifiers with its debt list, total and balance.
 */
package br.com.dorvolio.ib.commons.models

data class MiveDorMethodsResponse(
    val vehicle: String,
    val plaque: String,
    val renavam: String,
    val debts: List<DebitsResponse>,
    val valueTotal: Double,
    val balance: Double
)
