/*
 * Posts the prepared recharge request and turns the response into RechargeState emissions: loading
 * is switched on, then switched off before either an app-wide handler runs or a result state is
 * emitted.
 */
package br.com.dorvolio.ib.recharge.almostThere

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import recharge.almostthere.AlmostThereViewModel
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler

internal suspend fun AlmostThereViewModel.runRechargeFlow() {
    emit(RechargeState.LoadingState(true))
    val response = RequestHandler.doRequest(true) {
        // Requires rechargeRequest to be set beforehand, normally by prepareRechargeFlow; a null
        // value throws here.
        services.postRecharge(rechargeRequest!!)
    }

    // Connectivity and session failures switch loading off, go to app-wide handlers and end the
    // flow before any result state is emitted.
    if (response.isNotConnected()) {
        emit(RechargeState.LoadingState(false))
        ConnectionErrorHandler.handle(AppContextHolder.getContext())
        return
    }

    if (response.isSessionExpired()) {
        emit(RechargeState.LoadingState(false))
        SessionExpiredHandler.handle(AppContextHolder.getContext())
        return
    }

    emit(RechargeState.LoadingState(false))

    when (response) {
        is ResponseWrapper.Error -> {
            emit(RechargeState.ErrorState(response.message))
        }
        is ResponseWrapper.Success -> {
            // A Success with null content emits nothing after the loading-off state, and any other
            // response type falls to else and likewise emits nothing.
            response.content?.let {
                emit(RechargeState.SessionExpiredState)
            }
        }
        else -> Unit
    }
}
