/*
 * Loads the operation list for the screen and reports progress as loading, error or success states
 * through the inherited emit. A successful list is cached in operations, so the invoke operator
 * replays it later instead of sending a new request. Connection and session failures go to their
 * global handlers and emit no state of their own.
 */
package br.com.dorvolio.ib.valrovia.operations

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.OperationModel
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.event.MviViewModel
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import valrovia.operations.ui.OperationsLoadCoroutine

internal class OperationsFlow(
    val services: Services
) : MviViewModel<OperationsState>() {
    /**
     * Stays null until a request succeeds with non-null content, and only this class can set it.
     */
    var operations: List<OperationModel>? = null
        private set

    suspend fun loadOperations() {
        // Emitted before the request, so the UI shows loading while RequestHandler runs
        // OperationsLoadCoroutine.
        emit(OperationsState.LoadingState)
        val response = RequestHandler.doRequest(true) { OperationsLoadCoroutine(this)() }

        when {
            // when takes only the first true branch, so the connection and session checks run
            // before the generic Error branch.
            response.isNotConnected() -> ConnectionErrorHandler.show(
                context = AppContextHolder.get(),
            )

            response.isSessionExpired() -> SessionExpiredHandler.handle(
                context = AppContextHolder.get(),
            )

            response is ResponseWrapper.Error -> {
                emit(OperationsState.ErrorState(message = response.message))
            }

            response is ResponseWrapper.Success<*> -> {
                // Null content returns without emitting, so LoadingState remains the last state
                // and the cache is not changed.
                val result = response.content ?: return
                this.operations = result
                emit(OperationsState.SuccessState(operations = result))
            }
        }
    }
}
