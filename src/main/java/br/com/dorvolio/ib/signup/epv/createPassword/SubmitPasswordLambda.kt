/*
 * Accepts the terms, then signs up. It posts a TermsModelRequest built from the signup document
 * plus the product and key of the terms loaded earlier, and only on success hands the original
 * request to submitSignup. Every other outcome turns loading off before delegating to a global
 * handler or emitting FetchErrorEvent.
 */
package br.com.dorvolio.ib.signup.epv.createPassword

import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.commons.models.TermsModelRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler

class SubmitPasswordLambda(private val viewModel: CreatePasswordViewModel, private val request: EpvSignupRequest) {
    suspend operator fun invoke() {
        // The offline, expired-session and hasError branches below emit LoadingEvent(false).
        // Success leaves loading as it is.
        viewModel.emit(PasswordEvent.LoadingEvent(true))
        // Shadows the constructor property, hence this.request below; terms must already be set by
        // FetchTermsLambda or the !! throws.
        val request =
            TermsModelRequest(
                this.request.document,
                viewModel.terms!!.product,
                viewModel.terms!!.key
            )
        val wrapper = RequestHandler.doRequest(true) {
            viewModel.services.postTerms(request)
        }
        when {
            wrapper.isNotConnected() -> {
                viewModel.emit(PasswordEvent.LoadingEvent(false))
                ConnectionErrorHandler.handle(AppContextHolder.get())
            }
            wrapper.isSessionExpired() -> {
                viewModel.emit(PasswordEvent.LoadingEvent(false))
                SessionExpiredHandler.handle(AppContextHolder.get())
            }
            // Passes the constructor's signup request, not the terms request built above.
            wrapper.isSuccess() -> viewModel.submitSignup(this.request)
            wrapper.hasError -> {
                viewModel.emit(PasswordEvent.LoadingEvent(false))
                viewModel.emit(PasswordEvent.FetchErrorEvent(wrapper.message!!))
            }
        }
    }
}
