/*
 * Fills the view model from the navigation arguments on the first call only, so a repeat call
 * keeps the current request, query and operators, and then signals that the views are ready.
 */
package br.com.dorvolio.ib.recharge.chooseOperator

import app.form.formatPhone
import app.recharge.operator.ChooseOperatorFragmentArgs
import app.recharge.operator.ChooseOperatorViewModel

suspend fun ChooseOperatorViewModel.initOperatorRequest(input: ChooseOperatorFragmentArgs) {
    if (rechargeRequest == null) {
        rechargeRequest = input.rechargeRequest
        // The leading "" turns the expression into a string, joining ddd and numeroTelefone before
        // formatting.
        query = ("" + rechargeRequest!!.ddd + rechargeRequest!!.numeroTelefone).formatPhone()
        operators = input.operators.toList()
    }
    emit(ChooseOperatorState.ViewsReady)
}
