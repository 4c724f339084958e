/*
 * Builds the recharge request from the phone number and fetches the operator list for its area
 * code. Once the request returns, loading is switched off on every path. Not-connected and
 * session-expired responses go to their handlers and emit nothing else. Success with content emits
 * the operators, an error emits its message, and any other response emits nothing.
 */
package br.com.dorvolio.ib.recharge.inputPhone

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import recharge.inputphone.nav.InputPhoneViewModel
import session.SessionExpiredHandler

suspend fun InputPhoneViewModel.submitRechargeFlow() {
    emit(InputPhoneState.LoadingState(true))
    // Expects eleven digits: 11987654321 gives ddd 11 and numeroTelefone 987654321, while a
    // non-digit would make toInt throw.
    rechargeRequest = rechargeRequest.copy(
        ddd = phoneNumber.take(2).toInt(),
        numeroTelefone = phoneNumber.drop(2).toInt(),
        ddi = 55
    )
    val response = RequestHandler.doRequest(true) {
        service.getOperatorsList(rechargeRequest.ddd)
    }
    if (response.isNotConnected()) {
        emit(InputPhoneState.LoadingState(false))
        ConnectionErrorHandler.showNotConnected(AppContextHolder.get())
        return
    }
    if (response.isSessionExpired()) {
        emit(InputPhoneState.LoadingState(false))
        SessionExpiredHandler.handleSessionExpired(AppContextHolder.get())
        return
    }
    emit(InputPhoneState.LoadingState(false))
    when (response) {
        is ResponseWrapper.Success -> response.content?.run {
            emit(InputPhoneState.OperatorsLoadedState(this))
        }
        is ResponseWrapper.Error -> emit(InputPhoneState.ErrorState(response.message))
        else -> {}
    }
}
