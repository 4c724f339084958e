/*
 * Submits an email change through the profile update service and emits every event through the
 * given view model. It follows the same steps as the view model's OTP request: loading on, the
 * call, an early return to the connection or session handler, and loading off. It ends with
 * CompletedEvent when there is content, or ErrorEvent carrying the response message.
 */
package br.com.dorvolio.ib.profile.editInfo

import appcontext.AppContextHolder
import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.EditProfileRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import session.SessionExpiredHandler

class UpdateProfileEmitterLambda(val email: String, val viewModel: EditInfoViewModel) {
    suspend operator fun invoke() {
        val request = EditProfileRequest(
            email = email
        )
        viewModel.emit(EditInfoEvent.LoadingEvent(true))
        val response = RequestHandler.doRequest(true) {
            viewModel.service.updateProfile4Digits(request)
        }

        // These early returns skip LoadingEvent(false), so the loading state is not switched off
        // when the connection or session handler runs.
        if (response.isNotConnected()) {
            ConnectionErrorHandler.handle(AppContextHolder.get())
            return
        }
        if (response.isSessionExpired()) {
            SessionExpiredHandler.handle(AppContextHolder.get())
            return
        }
        viewModel.emit(EditInfoEvent.LoadingEvent(false))
        // A Success whose content is null emits no event, and types other than Success and Error
        // are ignored.
        when (response) {
            is ResponseWrapper.Success -> response.content?.let {
                viewModel.emit(EditInfoEvent.CompletedEvent)
            }
            is ResponseWrapper.Error -> viewModel.emit(EditInfoEvent.ErrorEvent(response.message))
            else -> Unit
        }
    }
}
