/*
 * Stores the chosen operator on the pending recharge request, fetches that operator's recharge
 * values for the request's area code, and emits states with the result. Loss of connection or an
 * expired session goes to the global handlers and returns early. Any other response first clears
 * the selection-loading state and then yields either an error message or navigation with the
 * fetched values.
 */
package br.com.dorvolio.ib.recharge.chooseOperator

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.RechargeOperator
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import app.recharge.operator.ChooseOperatorViewModel
import session.SessionExpiredHandler

suspend fun ChooseOperatorViewModel.loadOperatorValues(operator: RechargeOperator) {
    // rechargeRequest must already be set, as initOperatorRequest does. The copy swaps in the
    // operator id and name, so the values request below reads the new operator id.
    rechargeRequest = rechargeRequest!!.copy(
        operadoraId = operator.operadoraId,
        cedente = operator.nome
    )
    emit(ChooseOperatorState.SelectionState(true))
    val response = RequestHandler.doRequest(true) {
        service.getRechargeValues(
            rechargeRequest!!.ddd,
            rechargeRequest!!.operadoraId
        )
    }

    if (response.isNotConnected()) {
        ConnectionErrorHandler.onNotConnected(AppContextHolder.getContext())
        return
    }

    if (response.isSessionExpired()) {
        SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        return
    }
    emit(ChooseOperatorState.SelectionState(false))
    when (response) {
        is ResponseWrapper.Error -> {
            val message = response.message
            emit(ChooseOperatorState.ErrorState(message))
        }
        is ResponseWrapper.Success -> {
            // A success with null content emits nothing after loading is cleared.
            response.content?.let {
                emit(ChooseOperatorState.NavigateToValues(it))
            }
        }
        else -> Unit
    }
}
