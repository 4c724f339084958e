/*
 * Submits acceptance of the cached terms with the given signature, emitting LoadingButton, then
 * SuccessPostTerms or ErrorPostTerms.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.toRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import terms.TermsViewModel

suspend fun TermsViewModel.postTerms(signature: String) {
    emit(TermsState.LoadingButton)

    // The request is built from the terms cached by getTerms, so this should follow a successful
    // load.
    val request = terms.toRequest(signature)
    val result = RequestHandler.instance.doRequest(true) {
        repository.service.postTerms(request)
    }
    when {
        result.isNotConnected() -> ConnectionErrorHandler.showNotConnected(AppContextHolder.getContext())
        result.isSessionExpired() -> SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        // ErrorPostTerms keeps submit failures apart from the Error state that loading uses.
        result.hasError -> emit(
            TermsState.ErrorPostTerms(result.message ?: "")
        )
        else -> {

            emit(TermsState.SuccessPostTerms)
        }
    }

}
