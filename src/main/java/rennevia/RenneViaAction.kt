/*
 * Two requests a payment confirmation screen can dispatch, each carrying the billet request that
 * the use case posts to its own endpoint.
 */
package rennevia

import br.com.dorvolio.ib.commons.models.PayBilletInsuranceRequest
import br.com.dorvolio.ib.commons.models.PayBilletRequest

sealed class RenneViaAction {
    data class RenneViaConfirmationAction(
        val requestPayBillet: PayBilletRequest
    ):RenneViaAction()
    data class RenneViaConfirmationInsuranceAction(
        val requestPayBillet: PayBilletInsuranceRequest
    ):RenneViaAction()
}
