/*
 * Runs a billet payment for either action kind and streams results into a LiveData scope that the
 * reducer consumes. Each branch first emits Empty and then calls the matching payment endpoint
 * through the request handler. Connectivity and expired-session failures go to global handlers
 * with no further emit; otherwise it emits a Success, SuccessInsurance or Error result.
 */
package rennevia

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.PayBilletInsuranceRequest
import br.com.dorvolio.ib.commons.models.PayBilletRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import androidx.lifecycle.LiveDataScope
import app.state3.StateAction
import pix.generatekey.di.PixGenerateKeyServices
import session.SessionExpiredHandler

class RenneViaConfirmationUseCase(
    private val repository: PixGenerateKeyServices
): StateAction<RenneViaAction, RenneViaResult>() {

    /**
     * Delegates to the private extension so that emit can be called directly on the collector
     * scope.
     */
    override suspend fun execute(flowCollector: LiveDataScope<RenneViaResult>, action: RenneViaAction) = flowCollector.invoke(action)

    private suspend fun LiveDataScope<RenneViaResult>.invoke(action: RenneViaAction) {
        when(action){
            is RenneViaAction.RenneViaConfirmationAction -> {
                // Emitted before the request so the reducer shows Loading while the call runs.
                emit(RenneViaResult.Empty)

                // Builds a fresh PayBilletRequest from the action's fields and posts it; the
                // handler returns a wrapper whose flags drive the branches below.
                val responseWrapper = RequestHandler.instance.doRequest(true){
                    repository.service.postPayBillet(PayBilletRequest(
                        affiliateCodeDebit = action.requestPayBillet.affiliateCodeDebit,
                        agencyCodeDebit = action.requestPayBillet.agencyCodeDebit,
                        accountNumberDebit = action.requestPayBillet.accountNumberDebit,
                        barCode = action.requestPayBillet.barCode,
                        value = action.requestPayBillet.value,
                        payDate = action.requestPayBillet.payDate,
                        nsu = action.requestPayBillet.nsu
                    ))

                }




                if (responseWrapper.isNotConnected()) {
                    ConnectionErrorHandler.showNotConnected(
                        AppContextHolder.getContext()
                    )
                    // Returns without a further emit, so the state stays at the Loading produced
                    // by Empty.
                    return
                }

                if (responseWrapper.isSessionExpired()) {
                    SessionExpiredHandler.handle(AppContextHolder.getContext())
                    return
                }

                // Relies on content being set whenever hasError is false, and on message being set
                // whenever it is true; a null there throws.
                if (!responseWrapper.hasError) {
                    emit(RenneViaResult.Success(responseWrapper.content!!))
                } else{
                    emit(RenneViaResult.Error(responseWrapper.message!!))
                }
            }
            is RenneViaAction.RenneViaConfirmationInsuranceAction -> {
                emit(RenneViaResult.Empty)

                // Same sequence as the standard branch, but posts to the insurance endpoint with
                // the billet line, value, date and external NSU fields.
                val responseWrapper = RequestHandler.instance.doRequest(true){
                     repository.service.postPayBilletInsurance(
                        PayBilletInsuranceRequest(
                            affiliateCodeDebit =  action.requestPayBillet.affiliateCodeDebit,
                            agencyCodeDebit =  action.requestPayBillet.agencyCodeDebit,
                            accountNumberDebit =  action.requestPayBillet.accountNumberDebit,
                            entryBilletLine =  action.requestPayBillet.entryBilletLine,
                            value =  action.requestPayBillet.value,
                            payDate =  action.requestPayBillet.payDate,
                            externalNsu =  action.requestPayBillet.externalNsu
                        )
                    )

                }

                if (responseWrapper.isNotConnected()) {
                    ConnectionErrorHandler.showNotConnected(
                        AppContextHolder.getContext()
                    )
                    return
                }

                if (responseWrapper.isSessionExpired()) {
                    SessionExpiredHandler.handle(AppContextHolder.getContext())
                    return
                }

                if (!responseWrapper.hasError) {
                    // Insurance responses travel as SuccessInsurance so the reducer fills
                    // successInsurance rather than success.
                    emit(RenneViaResult.SuccessInsurance(responseWrapper.content!!))
                } else{
                    emit(RenneViaResult.Error(responseWrapper.message!!))
                }
            }
            }
        }

    }
