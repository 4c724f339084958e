/*
 * Loads the Pix limits list and publishes each step as a PixLimitsState, keeping the last
 * successful list in items. fetchLimits emits Loading(true) and runs the request through
 * RequestHandler. Connection and session failures go to their global handlers. Otherwise it emits
 * Loading(false), followed by Error or Content.
 */
package br.com.dorvolio.ib.commons.ui.pix_limits.listLimit

import app.barcode.ConnectionErrorHandler
import app.event.MviViewModel
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.PixLimitsItem
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import session.SessionExpiredHandler

class PixLimitsListFlow(private val services: Services) : MviViewModel<PixLimitsState>() {

    /**
     * Holds the list from the last Success with non-null content; it stays null until then and a
     * later Error does not clear it.
     */
    var items: List<PixLimitsItem>? = null

    suspend fun fetchLimits() {
        emit(PixLimitsState.Loading(true))
        // The with scope is the ResponseWrapper, so isNotConnected, isSessionExpired, message and
        // content below are read from the response itself.
        with(RequestHandler.doRequest(true) { services.getPixLimits() }){
            if (isNotConnected()) {
                ConnectionErrorHandler.showNoConnection(AppContextHolder.getContext())
                // Both early returns end the call here, so this call emits no further state after
                // Loading(true).
                return
            }
            if (isSessionExpired()) {
                SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
                return
            }

            emit(PixLimitsState.Loading(false))

            when (this) {
                is ResponseWrapper.Error -> emit(PixLimitsState.Error(message))
                is ResponseWrapper.Success -> content?.let {
                    items = it
                    emit(PixLimitsState.Content(it))
                }
                else -> Unit
            }
        }
    }
}
