/*
 * Closes the account held in ClosureReasonViewModel. run builds a DeleteAccountRequest from the
 * view model's account data and chosen reason, emits a loading state and sends the request through
 * RequestHandler. It then reports the outcome as LanralorReasonState values through
 * viewModel.emit, while connection loss and expired sessions go to app-wide handlers.
 */
package br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason

import br.com.dorvolio.ib.commons.models.LanralorAccountResponse
import br.com.dorvolio.ib.commons.models.DeleteAccountRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import appcontext.AppContextHolder
import closereason.ClosureReasonViewModel

class DeleteAccountAction(private val viewModel: ClosureReasonViewModel) {

    suspend fun run() {
        // With no selection, the request is still sent, using index 0 and an empty reason.
        val request = DeleteAccountRequest(
            viewModel.accountInfo.affiliate,
            viewModel.accountInfo.branchCode,
            viewModel.accountInfo.accountNumber,
            viewModel.selectedIndex ?: 0,
            viewModel.selectedReason ?: ""
        )

        viewModel.emit(LanralorReasonState.Loading(true))

        RequestHandler.doRequest(true) {
            viewModel.services.deleteAccount(request)
        }.apply {
            when {
                // These two branches hand off to app-wide handlers and emit no further state, so
                // only the else branch clears loading.
                isNotConnected() -> ConnectionErrorHandler.showConnectionError(AppContextHolder.current())
                isSessionExpired() -> SessionExpiredHandler.handleSessionExpired(AppContextHolder.current())
                else -> {
                    viewModel.emit(LanralorReasonState.Loading(false))
                    // A Success with null content emits nothing; non-null content is cast to
                    // LanralorAccountResponse.
                    when (this) {
                        is ResponseWrapper.Success -> this.content?.let { content ->
                            viewModel.emit(LanralorReasonState.DeleteSuccess(content as LanralorAccountResponse))
                        }
                        is ResponseWrapper.Error -> viewModel.emit(LanralorReasonState.DeleteError(this.message))
                        else -> {}
                    }
                }
            }
        }
    }
}
