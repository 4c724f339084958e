/*
 * States the operator view model sends to ChooseOperatorFragment.render: setup once the views
 * exist, a row redraw, navigation with recharge values, or an error message.
 */
package br.com.dorvolio.ib.recharge.chooseOperator

import br.com.dorvolio.ib.commons.models.RechargeValue

sealed class ChooseOperatorState {
    object ViewsReady : ChooseOperatorState()
    class SelectionState(val keepSelection: Boolean) : ChooseOperatorState()
    class NavigateToValues(val values: List<RechargeValue>) : ChooseOperatorState()
    class ErrorState(val message: String) : ChooseOperatorState()
}
