/*
 * Fetches the display name for a user id and emits it as SuccessGetName, or emits Error when the
 * request fails.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.UserNameResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import terms.TermsViewModel

suspend fun TermsViewModel.getUserName(userId: String) {
    emit(TermsState.Loading)
    val result = RequestHandler.instance.doRequest(true) {
        repository.service.getUserName(userId)
    }
    when {
        // As in getTerms, these two cases emit no state, so the screen stays in Loading.
        result.isNotConnected() -> ConnectionErrorHandler.showNotConnected(AppContextHolder.getContext())
        result.isSessionExpired() -> SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        result.hasError -> emit(
            TermsState.Error(result.message ?: "")
        )
        else -> {
            val response = result.content
            // A success with no body or no name still emits SuccessGetName, with an empty string.
            val name = response?.name?: ""
            emit(TermsState.SuccessGetName(name))
        }
    }
}
