/*
 * Keeps the EPV options screen state and loads limit options. fetchEpvOptions stores the asked
 * amount, requests limits for that amount and the monthly income, then emits ErrorEvent or
 * OptionsLoadedEvent. A lost connection or an expired session goes to a global handler and emits
 * no event. OnAmountSelectedAction and submitSimulation read and write these same fields.
 */
package br.com.dorvolio.ib.signup.epv.options

import app.barcode.ConnectionErrorHandler
import app.event.MviViewModel
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.EpvCreateSimulationResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import session.SessionExpiredHandler
import java.math.BigDecimal

class EpvOptionsViewModel(
    val services: Services
) : MviViewModel<EpvOptionsEvent>() {
    /**
     * Set only from the first successful limit response. The simulation amount falls back to it
     * when requestedAmount is null.
     */
    var availableLimit: BigDecimal? = null
    var requestedAmount: BigDecimal? = null
    /**
     * Installment count of the last successful simulation. submitSimulation skips the request when
     * asked for this same count again.
     */
    var installments: Int? = null
    var simulationResponse: EpvCreateSimulationResponse? = null

    /** The limit options for the monthly income and the amount asked for (none: the whole limit), as OnAmountSelectedAction loads them. */
    fun fetchEpvOptions(amount: BigDecimal?, monthlyIncome: BigDecimal) = launch {
        requestedAmount = amount
        val response = RequestHandler.doRequest(true) { services.getEpvLimits(monthlyIncome, amount) }
        when {
            response.isNotConnected() -> ConnectionErrorHandler.onNotConnected(AppContextHolder.getContext())
            response.isSessionExpired() -> SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            response is ResponseWrapper.Error -> emit(EpvOptionsEvent.ErrorEvent(response.message))
            response is ResponseWrapper.Success -> response.content?.let {
                // Later calls never overwrite the limit. For example, if the first response gives
                // 5000 and a later one gives 3000, 5000 stays.
                if (availableLimit == null) availableLimit = it.availableLimit
                emit(EpvOptionsEvent.OptionsLoadedEvent(it))
            }
        }
    }
}
