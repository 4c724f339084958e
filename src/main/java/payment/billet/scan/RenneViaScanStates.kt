/*
 * State for the billet scan screen. Every property has a default, so a no-argument instance is
 * available.
 */
package payment.billet.scan

import br.com.dorvolio.ib.commons.models.RenneViaInsuranceResponse
import br.com.dorvolio.ib.commons.models.RenneViaResponse

data class RenneViaScanStates(
    val stateType: RenneViaScanUiState? = null,
    val title: String = "",
    val message: String = "",
    val success: RenneViaResponse? = null,
    val successInsurance : RenneViaInsuranceResponse? = null
)
