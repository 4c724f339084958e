/*
 * View model for RescueSuccessState, built from a Services object and an account, with no
 * behaviour of its own.
 */
package rescue

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.rescue.success.RescueSuccessState

class RescueSuccessFactory(val service: Services, val account: AccountInfo) :
    MviViewModel<RescueSuccessState>()
