/*
 * Validates the CEP field when run as a focus action: any length other than the masked 9 shows the
 * invalid-CEP message, e.g. 5 characters, while exactly 9 clears it.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import br.com.dorvolio.ib.signup.R
import databinding.FragmentAddressRegisterBinding

class CepLengthError(
    private val binding: FragmentAddressRegisterBinding,
    private val fragment: AddressRegisterFragment
) : () -> Unit {
    // A complete, masked CEP has 9 characters
    override fun invoke() {
        if (binding.textInputCep.length() != 9) {
            binding.textInputLayoutCep.error = fragment.getString(R.string.invalid_cep)
        } else {
            binding.textInputLayoutCep.error = null
        }
    }
}
