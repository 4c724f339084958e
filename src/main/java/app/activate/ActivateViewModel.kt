package app.activate

import api.CardApi
import br.com.evravik.bmcommons.core.SingleStateViewModel

/**
 * service is public so that actions such as FetchTermsAction can call it.
 */
class ActivateViewModel(val service: CardApi) : SingleStateViewModel<ActivateState>() {
    /** Debit cards read the debit account's legal terms; other cards the credit terms. */
    fun fetch(isDebit: Boolean) = launch { FetchTermsAction(this@ActivateViewModel, isDebit).execute() }

}
