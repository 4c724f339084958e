/*
 * Fetches the terms and privacy content for the info screen and, on success, stores it on the view
 * model before emitting a loaded event. Connection loss and expired sessions go to app-wide
 * handlers with no event. A server error is emitted as a terms error, and no loading events are
 * sent.
 */
package br.com.dorvolio.ib.signup.epv.info

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import epv.info.ui.EpvInfoViewModel
import session.SessionExpiredHandler

/**
 * Responsible for loading terms and privacy policy from the API.
 */
class TermsLoader(
    private val flow: EpvInfoViewModel,
) {
    suspend fun load() {
        val response = RequestHandler.doRequest(true) {
            flow.services.getTermsPrivacy()
        }
        when {
            response.isNotConnected() ->
                ConnectionErrorHandler.show(AppContextHolder.getContext())

            response.isSessionExpired() ->
                SessionExpiredHandler.handle(AppContextHolder.getContext())

            else -> {
                when (response) {
                    is ResponseWrapper.Error ->
                        flow.emit(EpvInfoEvent.TermsError(response.message))

                    is ResponseWrapper.Success ->
                        response.content?.let {
                            // Stored before the event is emitted, so code that handles TermsLoaded
                            // already finds the same content on flow.terms.
                            flow.terms = it
                            flow.emit(EpvInfoEvent.TermsLoaded(it))
                        }

                    else -> {}
                }
            }
        }
    }
}
