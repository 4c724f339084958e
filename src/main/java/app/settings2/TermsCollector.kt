/*
 * Loads terms for one key and reports progress through repository.emit: Loading first, then Error
 * or Success from the request result. Lost connectivity and expired sessions go to their global
 * handlers instead and emit no further state.
 */
package app.settings2

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler

class TermsCollector(
    private val repository: TermsRepository,
    private val termsKey: String
) {
    suspend fun collect() {
        repository.emit(TermsState.Loading())
        val responseWrapper = RequestHandler.doRequest(true) {
            repository.service.getTerms(termsKey)
        }
        when {
            // These two cases end without emitting, so observers are left on Loading.
            responseWrapper.isNotConnected() -> {
                ConnectionErrorHandler.handle(AppContextHolder.get())
            }
            responseWrapper.isSessionExpired() -> {
                SessionExpiredHandler.handle(AppContextHolder.get())
            }
            else -> {
                repository.emit(TermsState.Loading())
                when (responseWrapper) {
                    is ResponseWrapper.Error -> {
                        repository.emit(TermsState.Error(responseWrapper.message))
                    }
                    is ResponseWrapper.Success -> {
                        // A Success with null content emits nothing.
                        responseWrapper.content?.let { response ->
                            repository.emit(TermsState.Success(response))
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
