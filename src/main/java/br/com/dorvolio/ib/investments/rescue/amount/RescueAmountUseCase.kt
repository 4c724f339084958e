/*
 * Runs a rescue simulation for one account and torneMex entry and publishes RescueAmountState
 * values as it goes. Each call emits loading true, then requests the simulation dated today. A
 * connection or session failure goes to the matching app-wide handler, and the call stops.
 * Otherwise it emits loading false, followed by an ErrorState with the server message or a
 * SuccessState with the response and the given operation type.
 */
package br.com.dorvolio.ib.investments.rescue.amount

import app.barcode.ConnectionErrorHandler
import app.event.MviViewModel
import app.form.formatDate
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import kotlinx.coroutines.Job
import java.math.BigDecimal
import java.util.Calendar

class RescueAmountUseCase(private val service: Services,private val account: AccountInfo): MviViewModel<RescueAmountState>(){
    /**
     * The returned Job is the coroutine started by launch, so callers can cancel or await the
     * request.
     */
    fun startRescueSimulation(torneMex: GetTorneMexResponse, operationType: String, value: BigDecimal): Job = launch{
        val currentDate = Calendar.getInstance()
            .time
        val dateFormat = currentDate.formatDate("yyyy-MM-dd")
        emit(RescueAmountState.LoadingState(true))
        val result = RequestHandler.doRequest(true){
            service.getRescueSimulation(account.affiliate, account.branchCode, torneMex.numeroEstoque, torneMex.codigoCarteira,dateFormat,value,operationType)
        }
        if (result.isNotConnected()) {
            ConnectionErrorHandler.onNotConnected(AppContextHolder.getContext())
            return@launch
        }
        if (result.isSessionExpired()) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            return@launch
        }
        emit(RescueAmountState.LoadingState(false))
        when (result) {
            is ResponseWrapper.Error -> emit(RescueAmountState.ErrorState(result.message))
            is ResponseWrapper.Success -> result.content?.let {
                emit(RescueAmountState.SuccessState(it,operationType))
            }
            else -> Unit
        }
    }
}
