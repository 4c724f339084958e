package rechargesuccess

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.RechargeRequest

/** State of the recharge receipt: the request that was paid and its formatted texts. */
class RechargeSuccessViewModel : MviViewModel<RechargeSuccessState>() {
    var rechargeRequest: RechargeRequest? = null
    var phone: String = ""
    var date: String = ""
    var value: String = ""

    val request: RechargeRequest get() = rechargeRequest ?: RechargeRequest()

    fun request(): RechargeRequest = request
}

sealed class RechargeSuccessState {
    object Loaded : RechargeSuccessState()
}
