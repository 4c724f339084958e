/*
 * Events the investments screen gets: loading, a net value or an error message.
 */
package br.com.dorvolio.ib.investments

sealed class InvestmentsEvent {
    object Loading : InvestmentsEvent()

    class Success(val netValue: Double) : InvestmentsEvent()

    class Error(val message: String) : InvestmentsEvent()
}
