/*
 * Turns a BilletEntryAction into a stream of BilletEntryResult values on a LiveData scope. For
 * either action it emits LoadingResult, sends the linhaDigitavel through
 * RequestHandler.instance.doRequest to one of two service calls picked by the string's length,
 * then routes the response. Connection loss and session expiry go to their app-wide handlers and
 * emit nothing further. Success emits the matching success result, and any other failure emits
 * Error.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.RenneViaInsuranceResponse
import br.com.dorvolio.ib.commons.models.RenneViaResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import androidx.lifecycle.LiveDataScope
import pix.generatekey.di.PixGenerateKeyServices
import session.SessionExpiredHandler
import app.state3.StateAction

class RenneViaEntryHandler(
    val repository: PixGenerateKeyServices
) : StateAction<BilletEntryAction, BilletEntryResult>() {

    /**
     * Each branch emits LoadingResult first, so an observer can show progress while the suspending
     * request runs.
     */
    override suspend fun execute(
        flowCollector: LiveDataScope<BilletEntryResult>,
        action: BilletEntryAction
    ) {
        when (action) {
            is BilletEntryAction.RenneViaEntryAction -> {
                flowCollector.emit(BilletEntryResult.LoadingResult)
                with(RequestHandler.instance) {
                    val linhaDigitavel = action.linhaDigitavel
                    val response = doRequest<RenneViaResponse>(true) {
                        // Codes up to 46 characters go in the second parameter, longer ones in the first
                        if (linhaDigitavel.length <= 46) {
                            // For example, a 44-character code reaches this line and is sent as
                            // the second argument, while a 47-character code takes the else
                            // branch.
                            repository.service.loadBoletoLinhaDigitavel(null, linhaDigitavel)
                        } else {
                            repository.service.loadBoletoLinhaDigitavel(linhaDigitavel, null)
                        }
                    }
                    when {
                        // The connectivity and session checks run before hasError, so these
                        // responses never emit Error and the observer's last value stays
                        // LoadingResult.
                        response.isNotConnected() -> {
                            ConnectionErrorHandler.handleNotConnected(AppContextHolder.getContext())
                        }
                        response.isSessionExpired() -> {
                            SessionExpiredHandler.handleSessionExpired(AppContextHolder.getContext())
                        }
                        !response.hasError -> {
                            // content is asserted non-null, so a response with no error but no
                            // content throws a NullPointerException inside execute.
                            flowCollector.emit(BilletEntryResult.Success(response.content!!))
                        }
                        else -> {
                            // title and message are passed through unchanged and may be null,
                            // matching Error's nullable fields.
                            flowCollector.emit(
                                BilletEntryResult.Error(
                                    title = response.title,
                                    description = response.message
                                )
                            )
                        }
                    }
                }
            }
            is BilletEntryAction.RenneViaInsuranceEntryAction -> {
                // Follows the same flow as the branch above, but uses the insurance service call
                // and a SuccessInsurance result.
                flowCollector.emit(BilletEntryResult.LoadingResult)
                with(RequestHandler.instance) {
                    val linhaDigitavel = action.linhaDigitavel
                    val response = doRequest<RenneViaInsuranceResponse>(true) {
                        // Codes up to 46 characters go in the second parameter, longer ones in the first
                        if (linhaDigitavel.length <= 46) {
                            repository.service.loadConvenioLinhaDigitavel(null, linhaDigitavel)
                        } else {
                            repository.service.loadConvenioLinhaDigitavel(linhaDigitavel, null)
                        }
                    }

                    when {
                        response.isNotConnected() -> {
                            ConnectionErrorHandler.handleNotConnected(AppContextHolder.getContext())
                        }
                        response.isSessionExpired() -> {
                            SessionExpiredHandler.handleSessionExpired(AppContextHolder.getContext())
                        }
                        !response.hasError -> {
                            // Makes the same non-null assertion on content as the other branch.
                            flowCollector.emit(BilletEntryResult.SuccessInsurance(response.content!!))
                        }
                        else -> {
                            flowCollector.emit(
                                BilletEntryResult.Error(
                                    title = response.title,
                                    description = response.message
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
