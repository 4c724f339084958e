/*
 * Handles a picked amount by reloading the EPV limit options for it. It uses the fragment's view
 * model and monthly income, and follows the same steps as fetchEpvOptions inside the view model's
 * launch scope, so every event reaches the same observer. The stored requestedAmount and
 * availableLimit then feed submitSimulation.
 */
package br.com.dorvolio.ib.signup.epv.options

import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import java.math.BigDecimal

class OnAmountSelectedAction(val fragment: EpvOptionsFragment) : (BigDecimal) -> Unit {

    override fun invoke(amount: BigDecimal) {
        fragment.viewModel.run {
            // The income is read once, before the coroutine starts, so the request uses the value
            // at the moment of selection.
            val monthlyIncome = fragment.monthlyIncome
            launch {
                // Stored before the request, so a later simulation uses this amount even if the
                // limit request fails.
                requestedAmount = amount
                val response = RequestHandler.doRequest(true) {
                    services.getEpvLimits(monthlyIncome, amount)
                }
                when {
                    // The connection check runs before the session check, and neither branch emits
                    // an event to the screen.
                    response.isNotConnected() -> ConnectionErrorHandler.onNotConnected(AppContextHolder.getContext())
                    response.isSessionExpired() -> SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
                    response is ResponseWrapper.Error -> emit(
                        EpvOptionsEvent.ErrorEvent(
                            response.message
                        )
                    )
                    // A Success with null content emits nothing.
                    response is ResponseWrapper.Success -> response.content?.let {
                        // Only the first limit received is kept
                        if (availableLimit == null) {
                            // For example, if the first response gives 5000 and a later amount
                            // returns 3000, availableLimit stays 5000.
                            availableLimit = it.availableLimit
                        }
                        emit(
                            EpvOptionsEvent.OptionsLoadedEvent(
                                it
                            )
                        )
                    }
                }
            }
        }
    }
}
