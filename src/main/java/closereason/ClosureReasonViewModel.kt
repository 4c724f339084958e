/*
 * Keeps the user's closure reason choice as plain mutable fields alongside the services and
 * account info, with the index starting at 0 while reason and description start null.
 */
package closereason

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason.LanralorReasonState

class ClosureReasonViewModel(
    val services: Services,
    val accountInfo: AccountInfo
) : MviViewModel<LanralorReasonState>() {
    var selectedReason: String? = null
    var selectedDescription: String? = null
    var selectedIndex: Int? = null
    val userName: String
        get() = accountInfo.userName

    init {
        selectedIndex = 0
    }
}
