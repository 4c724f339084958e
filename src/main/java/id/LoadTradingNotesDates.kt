/*
 * Requests the trading note dates for the view model's account. It passes the affiliate, branch
 * code and account number to the service inside RequestHandler.doRequest with true.
 */
package id

import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesViewModel

class LoadTradingNotesDates(
    private val fragment: TradingNotesViewModel
){
    suspend operator fun invoke() = RequestHandler.doRequest(true) {
        fragment.service.getTradingNotesDates(
            fragment.account.affiliate,
            fragment.account.branchCode,
            fragment.account.accountNumber
        )
    }
}
