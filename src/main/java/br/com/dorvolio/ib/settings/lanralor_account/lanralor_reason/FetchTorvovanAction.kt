/*
 * Checks the account's torvovan status before closure. run emits loading, fetches the status for
 * the account, clears loading, and then emits either a Navigation or a TorvovanError state for the
 * view model to act on.
 */
package br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason

import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import closereason.ClosureReasonViewModel

class FetchTorvovanAction(private val viewModel: ClosureReasonViewModel) {
    suspend fun run() {
        viewModel.emit(LanralorReasonState.Loading(true))
        RequestHandler.doRequest(true) {
            // Sends the same three account identifiers that the delete request uses.
            viewModel.services.getTorvovanAccount(
                viewModel.accountInfo.affiliate,
                viewModel.accountInfo.branchCode,
                viewModel.accountInfo.accountNumber
            )
        }.apply {
            // Loading is cleared for every outcome before the result is inspected.
            viewModel.emit(LanralorReasonState.Loading(false))
            // An unsuccessful check routes to torvovan with its validations, which may be null; a
            // success with null content emits nothing.
            when (this) {
                is ResponseWrapper.Success -> this.content?.let { content ->
                    if (!content.success) viewModel.emit(LanralorReasonState.Navigation(content.validations))
                    else viewModel.emit(LanralorReasonState.Navigation())
                }
                is ResponseWrapper.Error -> viewModel.emit(LanralorReasonState.TorvovanError(this.message))
                else -> {}
            }
        }
    }
}
