/*
 * Mirrors each value emitted by the combined fill flags onto the continue button's enabled state.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import androidx.lifecycle.Observer
import databinding.FragmentAddressRegisterBinding

class ButtonEnabledObserver<T>(val binding: FragmentAddressRegisterBinding) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        binding.buttonContinue.setButtonEnabled(value)
    }
}
