/*
 * Sets the amount on the pending request and then emits a new started state; a null request stays
 * null.
 */
package br.com.dorvolio.ib.recharge.rechargeValue

import app.recharge.RechargeStateHolder

suspend fun RechargeStateHolder.emitRechargeAmount(rechargeAmount: Double) {
    request = request?.copy(valor = rechargeAmount)
    emit(RechargeValueState.StartedState())
}
