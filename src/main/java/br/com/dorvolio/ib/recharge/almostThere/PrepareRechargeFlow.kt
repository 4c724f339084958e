package br.com.dorvolio.ib.recharge.almostThere

import recharge.almostthere.AlmostThereFragmentArgs
import recharge.almostthere.AlmostThereViewModel
import formatting.Form
import java.util.Date

internal suspend fun AlmostThereViewModel.prepareRechargeFlow(handler: AlmostThereFragmentArgs) {
    // Only the first call copies the navigation argument, so repeated calls keep the existing
    // request and its formatted fields.
    if (rechargeRequest == null) {
        rechargeRequest = handler.rechargeRequest
        operatorName = Form.formatPhone("${rechargeRequest!!.ddd}${rechargeRequest!!.numeroTelefone}")
        rechargeAmount = Form.formatSignedCurrency(rechargeRequest!!.valor)
        phoneNumber = Form.formatBrDate(Date())
    }
    emit(RechargeState.InitializedState)
}
