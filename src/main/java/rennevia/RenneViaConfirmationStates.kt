/*
 * Screen state the reducer copies forward; every field has a default, so the reducer can build a
 * blank instance reflectively.
 */
package rennevia

import br.com.dorvolio.ib.commons.models.PaymentConfirmationConvenioResponse
import br.com.dorvolio.ib.commons.models.PaymentConfirmationResponse

data class RenneViaConfirmationStates (
    val stateType: UiState? = null,
    val message: String = "",
    val success: PaymentConfirmationResponse? = null,
    val successInsurance: PaymentConfirmationConvenioResponse? = null
)
