package lanralor.navigation

import androidx.lifecycle.SavedStateHandle
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.settings.lanralor_account.lanralor_intro.LanralorIntroState

/**
 * This is the MVI view model over LanralorIntroState. Its saved state, services and account info
 * are injected through the constructor.
 */
class LanralorIntroViewModel constructor(
    val savedStateHandle: SavedStateHandle,
    val services: Services,
    val accountInfo: AccountInfo
) :
    MviViewModel<LanralorIntroState>()
