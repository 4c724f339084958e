/*
 * Loads the account-payment terms through RequestHandler and routes the outcome. Offline and
 * expired-session results go to their global handlers. Success stores the terms on the view model
 * before emitting TermsEvent, and errors emit ErrorEvent.
 */
package br.com.dorvolio.ib.signup.epv.createPassword

import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler

class FetchTermsLambda(private val viewModel: CreatePasswordViewModel) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(){
        val wrapper = RequestHandler.doRequest(true) {
            viewModel.services.getTermsAccountPayment()
        }
        when {
            wrapper.isNotConnected() -> ConnectionErrorHandler.handle(AppContextHolder.get())
            wrapper.isSessionExpired() -> SessionExpiredHandler.handle(AppContextHolder.get())
            wrapper.isSuccess() -> {
                // Stored first because SubmitPasswordLambda later reads the terms' product and key
                // from the view model.
                viewModel.terms = wrapper.content!!
                viewModel.emit(PasswordEvent.TermsEvent(wrapper.content!!))
            }
            wrapper.hasError -> viewModel.emit(PasswordEvent.ErrorEvent(wrapper.message!!))
        }
    }
}
