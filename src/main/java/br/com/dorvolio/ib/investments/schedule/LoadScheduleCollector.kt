/*
 * Supplies the schedule list to the view, fetching it only when the view model's saved state holds
 * none. On a fetch the loading flag wraps the request, and a successful result is stored under
 * CURRENT_LIST before being read back through currentList, so the emitted list is the saved one
 * and later calls reuse it without a request.
 */
package br.com.dorvolio.ib.investments.schedule

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import session.SessionExpiredHandler

class LoadScheduleCollector(val viewModel: ScheduleViewModel) {
    suspend operator fun invoke() {
        // Reuse the list kept in the saved state when present
        if (viewModel.currentList() != null) {
            viewModel.emit(ScheduleState.ScheduleListState(viewModel.currentList()))
            return
        }
        viewModel.emit(ScheduleState.LoadingState(true))
        val result = RequestHandler.instance.doRequest(true) {
            viewModel.service.getScheduledInvestments(
                viewModel.account.accountNumber
            )
        }
        // These outcomes switch loading off, alert and return, leaving the previous list state as
        // it was.
        if (result.isNotConnected()) {
            viewModel.emit(ScheduleState.LoadingState(false))
            ConnectionErrorHandler.show(AppContextHolder.getContext())
            return
        }
        if (result.isSessionExpired()) {
            viewModel.emit(ScheduleState.LoadingState(false))
            SessionExpiredHandler.handle(AppContextHolder.getContext())
            return
        }
        viewModel.emit(ScheduleState.LoadingState(false))
        when (result) {
            is ResponseWrapper.Error -> {
                viewModel.emit(ScheduleState.ErrorState(result.message))
            }

            is ResponseWrapper.Success -> {
                // A Success with null content emits nothing after loading is switched off.
                result.content?.let { content ->
                    viewModel.savedStateHandle["CURRENT_LIST"] = content
                    viewModel.emit(ScheduleState.ScheduleListState(viewModel.currentList()))
                }
            }
            else -> Unit
        }
    }
}
