/*
 * Extension on AlmostThereViewModel that fills its display fields from the navigation arguments
 * only on the first call, so a repeated call keeps the existing values, while InitializedState is
 * emitted every time.
 */
package br.com.dorvolio.ib.recharge.almostThere

import recharge.almostthere.AlmostThereFragmentArgs
import recharge.almostthere.AlmostThereViewModel
import app.form.formatBrDate
import app.form.formatPhone
import app.form.formatSignedCurrency
import java.util.Date

internal suspend fun AlmostThereViewModel.prepareRechargeFlow(handler: AlmostThereFragmentArgs) {
    if (rechargeRequest == null) {
        rechargeRequest = handler.rechargeRequest
        operatorName = "${rechargeRequest!!.ddd}${rechargeRequest!!.numeroTelefone}".formatPhone()
        rechargeAmount = formatSignedCurrency(rechargeRequest!!.valor)
        phoneNumber = Date().formatBrDate()
    }
    emit(RechargeState.InitializedState)
}
