/*
 * States the phone-entry screen renders: an error message, button enablement, loading on or off,
 * and loaded operators, which leads to navigation to operator choice.
 */
package br.com.dorvolio.ib.recharge.inputPhone

import br.com.dorvolio.ib.commons.models.RechargeOperator

sealed class InputPhoneState {
    class ErrorState(val message: String) : InputPhoneState()
    class ButtonEnabledState(val enabled: Boolean) : InputPhoneState()
    class LoadingState(val loading: Boolean) : InputPhoneState()
    class OperatorsLoadedState(val operators: List<RechargeOperator>) : InputPhoneState()
}
