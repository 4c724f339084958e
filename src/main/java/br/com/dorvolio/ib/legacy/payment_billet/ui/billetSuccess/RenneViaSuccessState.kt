/*
 * Outcomes of the receipt lookup handled by render: Success carries the fetched response, and
 * Error carries nothing.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetSuccess

import br.com.dorvolio.ib.commons.models.ComprovantInformationsResponse

sealed class RenneViaSuccessState {
    object Error : RenneViaSuccessState()
    data class Success(
        val comprovante: ComprovantInformationsResponse,
    ) : RenneViaSuccessState()
}
