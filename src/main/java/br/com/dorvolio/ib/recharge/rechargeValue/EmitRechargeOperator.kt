/*
 * Fills the holder from navigation arguments, then emits a cancelled state on every call.
 */
package br.com.dorvolio.ib.recharge.rechargeValue

import app.form.formatPhone
import app.recharge.RechargeStateHolder
import app.recharge.RechargeValueFragmentArgs

suspend fun RechargeStateHolder.emitRechargeOperator(operator: RechargeValueFragmentArgs) {
    // Only the first call copies the arguments, so a later call keeps any amount already set on
    // the request.
    if(this.request == null){
        this.request = operator.rechargeRequest
        phoneNumber = "${getRequest().ddd}${getRequest().numeroTelefone}".formatPhone()
        rechargeValues = operator.rechargeValues.asList()
    }
    emit(RechargeValueState.CancelledState.instance)
}
