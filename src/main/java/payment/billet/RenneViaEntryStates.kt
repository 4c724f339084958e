/*
 * Immutable state for the billet entry screen; every field starts null, and the reducer copies it
 * with a new stateType and the fields of each result.
 */
package payment.billet

import br.com.dorvolio.ib.commons.models.RenneViaInsuranceResponse
import br.com.dorvolio.ib.commons.models.RenneViaResponse

data class RenneViaEntryStates(
    val stateType: StateType? = null,
    val title: String? = null,
    val description: String? = null,
    val success: RenneViaResponse? = null,
    val successInsurance: RenneViaInsuranceResponse? = null,
)
