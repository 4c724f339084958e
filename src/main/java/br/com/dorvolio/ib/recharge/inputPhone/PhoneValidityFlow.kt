/*
 * Emits a button-enabled state that is true only when phoneNumber has exactly 11 characters.
 */
package br.com.dorvolio.ib.recharge.inputPhone

import recharge.inputphone.nav.InputPhoneViewModel

internal suspend fun InputPhoneViewModel.phoneValidityFlow() {
    val valid = phoneNumber.length == 11
    emit(InputPhoneState.ButtonEnabledState(valid))
}
