/*
 * Holds the almost-there screen's recharge state: the request plus phone number, operator name and
 * amount strings, starting empty.
 */
package recharge.almostthere

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.recharge.almostThere.RechargeState

class AlmostThereViewModel(val services: Services) : MviViewModel<RechargeState>() {

    @JvmField
    var rechargeRequest: RechargeRequest? = null

    /**
     * Returns a fresh empty RechargeRequest while none is set, without storing it.
     */
    fun getRechargeRequest(): RechargeRequest = rechargeRequest ?: RechargeRequest()
    var phoneNumber: String = ""
    var operatorName: String = ""
    var rechargeAmount: String = ""
}
