/*
 * Keeps the choose-operator screen's mutable data on an MVI view model: the recharge request,
 * which starts as null, the search query and the operator list, which both start empty, and the
 * injected Services.
 */
package app.recharge.operator

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.RechargeOperator
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.recharge.chooseOperator.ChooseOperatorState

class ChooseOperatorViewModel(
    val service: Services
) : MviViewModel<ChooseOperatorState>() {
    var rechargeRequest: RechargeRequest? = null
    var query: String = ""
    var operators = listOf<RechargeOperator>()

    // Falls back to an empty request while none has been set
    fun rechargeRequestOrDefault(): RechargeRequest = rechargeRequest ?: RechargeRequest()
}
