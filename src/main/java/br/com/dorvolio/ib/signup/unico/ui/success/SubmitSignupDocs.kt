/*
 * Submits signup documents from the view model and reports progress as SignupState emissions:
 * Loading first, then at most one Error or Success once the request returns. An expired session is
 * passed to the session handler and emits nothing after Loading.
 */
package br.com.dorvolio.ib.signup.unico.ui.success

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.SignupDocsRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import app.signup.unico.UnicoSuccessViewModel

suspend fun UnicoSuccessViewModel.submitSignupDocs(request: SignupDocsRequest) {
    emit(SignupState.Loading)

    val resp = RequestHandler.doRequest(true) {
        repository.sendSignupDocs(request)
    }

    when {
        // Checked first because a when takes the first matching branch, so an expired session wins
        // over the connection and error flags.
        resp.isSessionExpired -> SessionExpiredHandler.handle(AppContextHolder.context())
        resp.isNotConnected -> {
            ConnectionErrorHandler.show(AppContextHolder.context())
            // No server message: the screen offers the unavailable notice with retry.
            emit(SignupState.Error("", resp.status))
        }
        resp.hasError -> emit(SignupState.Error(resp.message.toString(), resp.status))
        else -> emit(SignupState.Success)
    }
}
