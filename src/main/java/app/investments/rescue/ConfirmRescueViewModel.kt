/*
 * Declares a view model holding a Services instance and an AccountInfo, with ConfirmRescueState as
 * its state type.
 */
package app.investments.rescue

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.rescue.confirm.ConfirmRescueState

class ConfirmRescueViewModel(
    val service: Services,
    val account: AccountInfo
) : MviViewModel<ConfirmRescueState>()
