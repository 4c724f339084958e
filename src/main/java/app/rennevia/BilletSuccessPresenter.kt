package app.rennevia

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetSuccess.ReceiptLoader
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetSuccess.RenneViaSuccessState

class BilletSuccessPresenter(
    val services: Services,
    val accountInfo: AccountInfo
) : MviViewModel<RenneViaSuccessState>() {
    /** Loads the receipt of the payment whose receipt id is given; the result is emitted. */
    fun getComprovantInformations(receiptId: String) = launch { ReceiptLoader(this@BilletSuccessPresenter, receiptId).load() }
}
