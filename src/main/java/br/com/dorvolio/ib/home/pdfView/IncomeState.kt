/*
 * Outcomes of loading an income report: the loaded response, an error message, or not found.
 */
package br.com.dorvolio.ib.home.pdfView

import br.com.dorvolio.ib.commons.models.ReportIncomeResponse

sealed class IncomeState {
    class Error(val message: String): IncomeState()
    class Success(val incomeResponse: ReportIncomeResponse): IncomeState()
    object NotFound: IncomeState()
}
