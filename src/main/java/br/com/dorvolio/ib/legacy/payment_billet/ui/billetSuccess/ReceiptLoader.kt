/*
 * Fetches one receipt's detail for the account held by the presenter, then either emits a UI state
 * back through that presenter or hands off to a global connection or session-expired handler. load
 * is suspend, so it must run in a coroutine.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetSuccess

import appcontext.AppContextHolder
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import app.rennevia.BilletSuccessPresenter

class ReceiptLoader(
    private val receiptSource: BilletSuccessPresenter,
    private val receiptId: String
) {

    suspend fun load() {
        // The presenter supplies both the service and the branch and account numbers; the last
        // argument is always null here.
        val result = RequestHandler.doRequest(true) {
            receiptSource.services.getReceiptsDetail(
                receiptId,
                receiptSource.accountInfo.branchCode,
                receiptSource.accountInfo.accountNumber,
                null
            )
        }
        when {
            // when takes the first matching branch, so connection loss and session expiry are
            // handled here and emit no state.
            result.isNotConnected() -> {
                AppContextHolder.context.let {
                    ConnectionErrorHandler.show(it)
                }
            }
            result.isSessionExpired() -> {
                AppContextHolder.context.let {
                    SessionExpiredHandler.handle(it)
                }
            }
            result is ResponseWrapper.Error -> {
                receiptSource.emit(RenneViaSuccessState.Error)
            }
            result is ResponseWrapper.Success -> {
                // A success with null content emits nothing, so the screen keeps its current
                // state.
                result.content?.let {
                    receiptSource.emit(
                        RenneViaSuccessState.Success(
                            it
                        )
                    )
                }
            }
        }
    }
}
