/*
 * Emits a loading result, then the shared loaded state, then clears the loading result, in that
 * order.
 */
package br.com.dorvolio.ib.recharge.rechargeValue

import app.recharge.RechargeStateHolder

suspend fun RechargeStateHolder.emitLoadingState() {
    emit(RechargeValueState.ResultState(true))
    emit(RechargeValueState.LoadedState.instance)
    emit(RechargeValueState.ResultState(false))
}
