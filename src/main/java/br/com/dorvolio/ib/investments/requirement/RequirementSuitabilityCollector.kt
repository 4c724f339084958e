/*
 * Sends the suitability answers held in the model through the view model's service and reports
 * progress back to that view model as view states. A call emits loading, runs the request through
 * RequestHandler and sends connection or session failures to their global handlers. Otherwise it
 * emits an error or questions state from the response. It finishes by emitting loading off.
 */
package br.com.dorvolio.ib.investments.requirement

import br.com.dorvolio.ib.commons.models.RequirementSuitabilityModel
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import app.investments.requirement.RequirementSuitabilityViewModel

class RequirementSuitabilityCollector(
    private val collector: RequirementSuitabilityViewModel,
    private val model: RequirementSuitabilityModel
) {
    // Sends the answers and emits the loading, error and result states.
    suspend fun collect() {
        collector.emit(ViewState.LoadingState(true))
        val response = RequestHandler.doRequest(true) {
            collector.service.putGenderMartial(model)
        }
        // Connection and session checks come before the response type is inspected, so those
        // responses never reach the error state.
        if (response.isNotConnected()) {
            ConnectionErrorHandler.handle(AppContextHolder.context())
        } else if (response.isSessionExpired()) {
            SessionExpiredHandler.handle(AppContextHolder.context())
        } else {
            collector.emit(ViewState.LoadingState(false))
            when (response) {
                is ResponseWrapper.Error -> {
                    collector.emit(ViewState.ErrorState(response.message))
                }
                is ResponseWrapper.Success -> {
                    // A success whose content is null emits nothing besides the loading changes.
                    response.content?.let {
                        collector.emit(ViewState.QuestionsState)
                    }
                }
                else -> Unit
            }
        }
        // Runs on every path, so loading is also turned off after the connection and session
        // handlers.
        collector.emit(ViewState.LoadingState(false))
    }
}
