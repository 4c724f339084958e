/*
 * States the entry handler emits: LoadingResult before each request, then Success or
 * SuccessInsurance holding the response content, or Error carrying the response title and message,
 * either of which may be null.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry

import br.com.dorvolio.ib.commons.models.RenneViaInsuranceResponse
import br.com.dorvolio.ib.commons.models.RenneViaResponse

sealed class BilletEntryResult {

    data class Error(
        val title: String?,
        val description: String?
    ) : BilletEntryResult()

    object LoadingResult : BilletEntryResult()

    data class Success(val success: RenneViaResponse) : BilletEntryResult()

    data class SuccessInsurance(val successInsurance: RenneViaInsuranceResponse) : BilletEntryResult()
}
