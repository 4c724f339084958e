/*
 * Submits a change to one Pix limit of an item and reports the outcome as ChangeLimitState
 * emissions on the view model. Each call reads the entered amount and builds a request from the
 * item's current values, with only the selected limit replaced. It then emits loading and posts
 * the request through RequestHandler. Connection and session failures go to app-wide handlers;
 * other results become error or success states.
 */
package br.com.dorvolio.ib.commons.ui.pix_limits.changeLimit

import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.ChangeLimitRequest
import br.com.dorvolio.ib.commons.models.EditPixLimit
import br.com.dorvolio.ib.commons.models.PixLimitsItem
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import ia.ChangeLimitViewModel

class ChangeLimitLambda(
    private val viewModel: ChangeLimitViewModel,
    private val item: PixLimitsItem
) {

    suspend operator fun invoke() {
        // Without an entered amount nothing is sent and no state is emitted.
        val value = viewModel.amountInput.value ?: return

        // Only the limit being edited takes the new value
        val body = ChangeLimitRequest(
            item.maxTransactionValue,
            item.maxValueAccumulatedDay,
            item.productID,
            item.startHour,
            item.period,
            item.finalHour,
        ).run {
            // MaxDaily replaces the accumulated-day value; every other selection replaces the
            // per-transaction value.
            when (viewModel.selectedLimit) {
                is EditPixLimit.MaxDaily -> this.copy(maxValueAccumulatedDay = value)
                else -> this.copy(maxTransactionValue = value)
            }
        }

        viewModel.emit(ChangeLimitState.LoadingState(true))

        val request =
            RequestHandler.doRequest(true) { viewModel.services.postChangeLimit(body) }
        when {

            // Both of these cases return early, so no error or success state follows them.
            request.isNotConnected -> {
                ConnectionErrorHandler.showNoConnection(AppContextHolder.getContext())
                return
            }

            request.isSessionExpired -> {
                SessionExpiredHandler.handleSessionExpired(AppContextHolder.getContext())
                return
            }

        }

        viewModel.emit(ChangeLimitState.LoadingState(false))

        when (request) {

            is ResponseWrapper.Error -> {
                viewModel.emit(ChangeLimitState.ErrorState(request.message))
            }

            is ResponseWrapper.Success -> {
                // A success without content emits nothing; otherwise the success state carries the
                // server message and the submitted amount.
                if (request.content != null)
                    viewModel.emit(ChangeLimitState.SuccessState(request.content.message, value))
            }


            else -> Unit
        }
    }
}
