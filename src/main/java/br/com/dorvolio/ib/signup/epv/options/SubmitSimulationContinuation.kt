/*
 * Creates a loan simulation for a chosen installment count on the view model. It builds the
 * request from the signup data, the document type code and an amount, shows loading, then posts
 * the request. On success it stores the count and the response before emitting
 * SimulationCreatedEvent. On failure it emits LimitErrorEvent. Asking again for the count of the
 * last successful simulation returns at once with no event.
 */
package br.com.dorvolio.ib.signup.epv.options

import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.EpvCreateSimulationRequest
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import java.math.BigDecimal

suspend fun EpvOptionsViewModel.submitSimulation(
    selectedInstallments: Int,
    epvSignupRequest: EpvSignupRequest,
    documentTypeCode: String
) {
    // A simulation for these installments already exists
    if (this@submitSimulation.installments == selectedInstallments) return
    val simulation = EpvCreateSimulationRequest(
        epvSignupRequest,
        documentTypeCode,
        selectedInstallments,
        requestedAmount ?: availableLimit ?: BigDecimal(0)
    )

    emit(EpvOptionsEvent.LoadingEvent(true))
    val response = RequestHandler.doRequest(true) {
        services.postEpvSimulation(simulation)
    }

    when {
        response.isNotConnected() -> ConnectionErrorHandler.onNotConnected(AppContextHolder.getContext())
        response.isSessionExpired() -> SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        else -> {
            // Loading is switched off only on this path, before the error or success event is
            // emitted.
            emit(EpvOptionsEvent.LoadingEvent(false))
            when (response) {
                is ResponseWrapper.Error -> emit(EpvOptionsEvent.LimitErrorEvent(response.message, installments))
                is ResponseWrapper.Success -> response.content?.let {
                    // The count is stored only here, so a count whose request failed can be
                    // submitted again.
                    installments = selectedInstallments
                    simulationResponse = it
                    emit(EpvOptionsEvent.SimulationCreatedEvent(it))
                }
                else -> Unit
            }
        }
    }
}
