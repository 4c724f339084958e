/*
 * Acts as a Boolean observer that copies each value it receives into the enabled state of the
 * form's progress login button.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import app.binding.LoginFormBinding

class ButtonEnabledObserver(private val binding: LoginFormBinding) : Function1<Boolean, Unit> {
    override fun invoke(boolean: Boolean) = binding.progressLogin.setButtonEnabled(boolean)
}
