/*
 * Deletes one scheduled investment of the view model's account and reports the outcome as
 * ScheduleState values emitted through the view model. The delete loading flag goes on before the
 * request and off on every path that reaches a check, so no outcome leaves it on.
 */
package br.com.dorvolio.ib.investments.schedule

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import session.SessionExpiredHandler

class DeleteScheduleCollector(val viewModel: ScheduleViewModel, val investmentId: Int) {
    suspend operator fun invoke() {
        viewModel.emit(ScheduleState.DeleteLoadingState(true))
        val result = RequestHandler.instance.doRequest(true) {
            viewModel.service.deleteScheduledInvestment(
                investmentId,
                viewModel.account.accountNumber
            )
        }
        // No connection and an expired session are handed to their app-wide handlers and end the
        // call without an error or success state.
        if (result.isNotConnected()) {
            viewModel.emit(ScheduleState.DeleteLoadingState(false))
            ConnectionErrorHandler.show(AppContextHolder.getContext())
            return
        }
        if (result.isSessionExpired()) {
            viewModel.emit(ScheduleState.DeleteLoadingState(false))
            SessionExpiredHandler.handle(AppContextHolder.getContext())
            return
        }
        viewModel.emit(ScheduleState.DeleteLoadingState(false))
        // Any other wrapper type, or a Success whose content is null, emits nothing beyond the
        // loading change.
        when (result) {
            is ResponseWrapper.Error -> {
                viewModel.emit(ScheduleState.ErrorState(result.message))
            }

            is ResponseWrapper.Success -> {
                // A response with a non-zero error code is reported as an error
                result.content?.let { content ->
                    if (content.codigoErro == 0)
                        viewModel.emit(ScheduleState.DeleteSuccessState(content))
                    else
                        viewModel.emit(ScheduleState.ErrorState(content.mensagem))
                }
            }
            else -> Unit
        }
    }

}
