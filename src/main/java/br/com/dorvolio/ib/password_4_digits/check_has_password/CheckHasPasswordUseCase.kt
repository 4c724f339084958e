/*
 * Checks whether the user with a given document has a password and publishes the outcome as
 * CheckHasPasswordState values through the view model's emit. The public entry points launch
 * helper lambdas that receive this instance. checkHasPassword runs the request off the main
 * thread, sends session-expired and offline responses to app-wide handlers, and otherwise emits
 * the mapped state. lastResponse is kept as internal mutable state on the instance.
 */
package br.com.dorvolio.ib.password_4_digits.check_has_password

import appcontext.AppContextHolder
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.commons.services.Services
import app.barcode.ConnectionErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import password.CheckPasswordFlowLambda
import password.CheckPasswordWithDocumentLambda
import password.CheckUserPasswordLambda
import password.MapResponseLambda
import app.event.MviViewModel
import session.SessionExpiredHandler

class CheckHasPasswordUseCase(internal val services: Services) : MviViewModel<CheckHasPasswordState>() {
    /**
     * Computed once per instance from a native call on a key constant, and internal so that code
     * in the same module can read it.
     */
    internal val clientId : String = NativeLib.dc(Keys.clientId4()).toString()

    internal var lastResponse: ResponseWrapper<*>? = null

    fun hasPasswordWithDocument(document: String) =
        launch { CheckPasswordWithDocumentLambda(this@CheckHasPasswordUseCase, document)() }

    /** Maps the last response again when there is one, else checks anew. */
    fun retryHasPasswordWithDocument(document: String) =
        launch { CheckPasswordFlowLambda(this@CheckHasPasswordUseCase, document)() }

    suspend fun checkHasPassword(document: String) {
        emit(CheckHasPasswordState.LoadingState(true))

        // The check runs on the IO dispatcher so it does not block the caller's thread, and its
        // result is awaited before branching.
        val response = withContext(Dispatchers.IO) { CheckUserPasswordLambda(document, this@CheckHasPasswordUseCase)() }

        if (response.isSessionExpired) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        } else if (response.isNotConnected) {
            ConnectionErrorHandler.onNotConnected(AppContextHolder.getContext())
        } else {
            // Mapping runs on the Default dispatcher, and only this branch emits a result state,
            // since the other two hand control to the global handlers.
            emit(withContext(Dispatchers.Default) { MapResponseLambda(this@CheckHasPasswordUseCase, response)() })
        }

        // This line runs after every branch, so loading is cleared even when a session or
        // connection handler took over.
        emit(CheckHasPasswordState.LoadingState(false))
    }
}
