/*
 * Keeps the input-phone screen's working data in reassignable fields: a default-constructed
 * RechargeRequest and a phone number string that starts empty.
 */
package recharge.inputphone.nav

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.recharge.inputPhone.InputPhoneState

class InputPhoneViewModel(val service: Services) : MviViewModel<InputPhoneState>() {

    var rechargeRequest: RechargeRequest = RechargeRequest()
    var phoneNumber: String = ""

}
