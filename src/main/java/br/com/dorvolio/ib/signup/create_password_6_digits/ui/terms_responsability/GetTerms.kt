/*
 * Fetches the terms of responsibility for TermsViewModel and emits screen states for them. It
 * emits Loading, shows any terms cached from an earlier load, then refreshes them through
 * RequestHandler and emits the new terms or an Error. The cached terms are what postTerms later
 * submits.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import terms.TermsViewModel

suspend fun TermsViewModel.getTerms() {
    emit(TermsState.Loading)

    // Show the cached terms right away, then refresh them from the server
    terms?.let {
        emit(TermsState.SuccessGetTerms(terms!!))
    }
    val result = RequestHandler.instance.doRequest(true) {
        repository.service.getTermsResponsibility()
    }
    when {
        // Connection and session failures go to global handlers and emit no state, so the screen
        // keeps Loading or the cached terms.
        result.isNotConnected() -> ConnectionErrorHandler.showNotConnected(AppContextHolder.getContext())
        result.isSessionExpired() -> SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        result.hasError -> emit(
            TermsState.Error(result.message ?: "")
        )
        else -> {
            // The cache is replaced only on success, so a failed refresh keeps the earlier terms.
            terms = result.content!!
            emit(TermsState.SuccessGetTerms(terms!!))
        }
    }

}
