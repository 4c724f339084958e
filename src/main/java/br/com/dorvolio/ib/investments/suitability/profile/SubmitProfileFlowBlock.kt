/*
 * Sends the quiz answers through the view model's service and turns the wrapped response into
 * profile states. A button loading flag is raised before the call and cleared on every path that
 * reaches a response.
 */
package br.com.dorvolio.ib.investments.suitability.profile

import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.SuitabilityProfileRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler.showConnectionError
import session.SessionExpiredHandler.handleSessionExpired
import app.suitability.SuitabilityProfileViewModel
import org.greenrobot.eventbus.EventBus

internal suspend fun submitProfileFlow(
    viewModel: SuitabilityProfileViewModel,
    request: SuitabilityProfileRequest
) {
    viewModel.emit(ProfileState.ButtonLoadingState(true))
    val response = RequestHandler.doRequest(true) {
        viewModel.service.postAnswerQuiz(request)
    }

    // The connection and expired-session cases hand off to their own handlers and return early, so
    // no error or success state is emitted for them.
    if (response.isNotConnected()) {
        viewModel.emit(ProfileState.ButtonLoadingState(false))
        showConnectionError(null)
        return
    }

    if (response.isSessionExpired()) {
        viewModel.emit(ProfileState.ButtonLoadingState(false))
        handleSessionExpired(null)
        return
    }

    viewModel.emit(ProfileState.ButtonLoadingState(false))

    // A Success whose content is null, or any other wrapper type, emits nothing after loading is
    // cleared.
    when (response) {
        is ResponseWrapper.Error -> viewModel.emit(ProfileState.ErrorState(response.message))
        is ResponseWrapper.Success -> response.content?.let {
            viewModel.emit(ProfileState.NavigateToSuccessState)
        }
        else -> Unit
    }
}
