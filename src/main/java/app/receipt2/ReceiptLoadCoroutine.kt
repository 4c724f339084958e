/*
 * Loads one receipt's details for the flow's branch and account and emits states to the flow. It
 * emits a loading state, then runs the request through RequestHandler. If there is no connection
 * or the session has expired, the matching handler is called and nothing more is emitted.
 * Otherwise it emits loading again, followed by an error state or a success state.
 */
package app.receipt2

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler

class ReceiptLoadCoroutine(
    private val flow: ReceiptFlow,
    private val receiptNumber: String,
    private val receiptDate: String
) {
    suspend fun execute() {
        flow.emit(ReceiptState.ReceiptLoading())
        val result = RequestHandler.instance.doRequest(true) {
            // The services call gets the receipt number and date along with the branch and account
            // number from accountInfo.
            flow.services.getReceiptsDetail(
                receiptNumber,
                flow.accountInfo.branchCode,
                flow.accountInfo.accountNumber,
                receiptDate
            )
        }
        if (result.isNotConnected) {
            ConnectionErrorHandler.handleNotConnected(AppContextHolder.current())
            return
        }
        if (result.isSessionExpired) {
            SessionExpiredHandler.handleSessionExpired(AppContextHolder.current())
            return
        }
        flow.emit(ReceiptState.ReceiptLoading())
        when (result) {
            is ResponseWrapper.Error -> {
                flow.emit(ReceiptState.ReceiptError(result.message))
            }

            is ResponseWrapper.Success -> {
                // A success with null content emits nothing further, so the last state stays
                // loading.
                result.content?.let {
                    flow.emit(ReceiptState.ReceiptSuccess(it))
                }
            }

            else -> Unit
        }

    }
}
