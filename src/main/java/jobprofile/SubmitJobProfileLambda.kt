/*
 * Sends the view model's profession as a profile update and reports the outcome as states emitted
 * on that same view model. Progress is turned on before the request. Once a response returns, each
 * branch turns progress off before it calls a handler or emits a result state. A lost connection
 * and an expired session go to their own handlers and emit no result state.
 */
package jobprofile

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.EditProfileRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.ui.jobList.JobListState
import br.com.dorvolio.ib.commons.utils.RequestHandler
import session.SessionExpiredHandler

class SubmitJobProfileLambda(val viewModel: JobEditViewModel) {

    suspend fun invoke() {
        val request = EditProfileRequest(
            profession = viewModel.profession
        )
        viewModel.emit(JobListState.ProgressState(true))
        val response = RequestHandler.doRequest(true) {
            viewModel.services.updateProfile4Digits(request)
        }

        // Connectivity is checked before session expiry; either one turns progress off and ends
        // the call here.
        if (response.isNotConnected()) {
            viewModel.emit(JobListState.ProgressState(false))
            ConnectionErrorHandler(AppContextHolder.getContext())
            return
        }

        if (response.isSessionExpired()) {
            viewModel.emit(JobListState.ProgressState(false))
            SessionExpiredHandler.handle(AppContextHolder.getContext())
            return
        }

        viewModel.emit(JobListState.ProgressState(false))

        when (response) {
            is ResponseWrapper.Success -> response.content?.let {
                viewModel.emit(JobListState.UpdateSuccessState)
            }
            is ResponseWrapper.Error -> viewModel.emit(
                JobListState.ErrorState(response.message)
            )
            else -> Unit
        }
    }
}
