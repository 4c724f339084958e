/*
 * Accepts a portability claim for one key and reports each step to MyKeysViewModel as MyKeysState
 * events. run turns loading on and sends the request through RequestHandler using the view model's
 * service. It then either hands off to the connection or session handler and stops, or turns
 * loading off and emits an error or PortabilityAccepted.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.my_keys

import br.com.dorvolio.ib.commons.models.AcceptPortabilityRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler

import app.barcode.ConnectionErrorHandler

import appcontext.AppContextHolder

import session.SessionExpiredHandler

class AcceptPortabilityJob(
    private val viewModel: MyKeysViewModel,
    private val key: String,
) {

    suspend fun run() {
        viewModel.emit(MyKeysState.LoadingChanged(true))
        val response = RequestHandler.instance.doRequest(true) {
            viewModel.service.acceptPortability(AcceptPortabilityRequest(key))
        }
        // Connection loss is checked before session expiry, so a response matching both goes only
        // to the connection handler.
        if (response.isNotConnected()) {
            ConnectionErrorHandler.show(AppContextHolder.get())
            return
        }
        if(response.isSessionExpired()) {
            SessionExpiredHandler.handle(AppContextHolder.get())
            return
        }
        viewModel.emit(MyKeysState.LoadingChanged(false))
        when (response) {
            is ResponseWrapper.Error -> {
                viewModel.emit(MyKeysState.ErrorState(message = response.message))
            }
            is ResponseWrapper.Success -> {
                // A Success whose content is null emits nothing, so the screen gets no
                // PortabilityAccepted event in that case.
                response.content?.let {
                    viewModel.emit(MyKeysState.PortabilityAccepted)
                }
            }
            else -> Unit
        }
    }
}
