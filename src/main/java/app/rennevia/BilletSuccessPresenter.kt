package app.rennevia

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetSuccess.RenneViaSuccessState

/**
 * Declares no members of its own. All behaviour comes from MviViewModel.
 */
class BilletSuccessPresenter(
    val services: Services,
    val accountInfo: AccountInfo
) : MviViewModel<RenneViaSuccessState>()
