/*
 * Loads a scheduling receipt for one transaction identifier and publishes the result as
 * ReceiptState values. requestReceipt first emits LoadingState, then runs the request through
 * RequestHandler using the account held by this instance. A lost connection or an expired session
 * goes to app-wide handlers, and an error or a successful body becomes a state.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling_receipt

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.event.MviViewModel
import session.SessionExpiredHandler
import androidx.lifecycle.viewModelScope
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.SchedulingReceiptRequest
import br.com.dorvolio.ib.commons.models.SchedulingReceiptResponse
import br.com.dorvolio.ib.commons.models.toModel
import br.com.dorvolio.ib.commons.utils.RequestHandler
import kotlinx.coroutines.launch
import scheduling2.getScheduleReceipt
import scheduling2.SchedulingContext

class SchedulingReceiptFetcher(
    private val accountInfo: AccountInfo,
    private val repository: SchedulingContext
): MviViewModel<ReceiptState>(){

    fun requestReceipt(nsu : String){
        viewModelScope.launch {
            emit(ReceiptState.LoadingState)

            // Branch code and account number come from the AccountInfo given at construction, so
            // every request is tied to that single account.
            RequestHandler.doRequest(true) { getScheduleReceipt(repository, SchedulingReceiptRequest(nsu = nsu, branchCode = accountInfo.branchCode, accountNumber = accountInfo.accountNumber)) }.apply {
                when {
                    // The connection and session cases are tested first and emit nothing, so
                    // LoadingState stays the last emitted state in those cases.
                    isNotConnected() ->{
                        ConnectionErrorHandler.handle(AppContextHolder.context())
                    }
                    isSessionExpired() ->{
                        SessionExpiredHandler.handle(AppContextHolder.context())
                    }
                    this is ResponseWrapper.Error ->{
                        emit(ReceiptState.Error(this.message))
                    }
                    this is ResponseWrapper.Success ->{
                        // A success with null content emits nothing. Non-null content is cast to
                        // SchedulingReceiptResponse, so content of any other type throws
                        // ClassCastException.
                        this.content?.apply{
                            val schedulingReceiptModel = (this as SchedulingReceiptResponse).toModel()
                            emit(ReceiptState.Success(schedulingReceiptModel))
                        }
                    }
                }
            }
        }
    }
}
