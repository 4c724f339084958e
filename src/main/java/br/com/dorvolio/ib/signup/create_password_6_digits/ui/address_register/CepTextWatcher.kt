/*
 * Reacts to edits of the masked CEP field. Below 9 characters it clears the CEP error, installs
 * CepLengthError as the focus action and marks the CEP unfilled. At 9 or more it marks it filled,
 * copies the digits into the fragment's address model and dispatches a postal lookup unless the
 * shared postal code already equals that model's CEP. Example: retyping the CEP that was just
 * looked up sends no new request.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import android.text.Editable
import android.text.TextWatcher
import databinding.FragmentAddressRegisterBinding
import app.form.setOnFocusChangeAction
import br.com.evravik.bmcommons.extensions.onlyNumbers

class CepTextWatcher(val binding: FragmentAddressRegisterBinding, val fragment: AddressRegisterFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // Once the CEP is complete, the address is looked up unless it was already fetched for it
    override fun afterTextChanged(s: Editable?) {
        if (binding.textInputCep.length() < 9) {
            binding.textInputLayoutCep.error = null
            binding.textInputCep.setOnFocusChangeAction(
                CepLengthError(
                    binding,
                    fragment
                )
            )
            fragment.isCepFilled.setValue(false)
        } else {
            fragment.isCepFilled.setValue(true)
            fragment.updateAddressModel(binding.textInputCep.text.toString().onlyNumbers())
            if (fragment.sharedViewModel.postalCode != fragment.address?.cep) {
                fragment.addressViewModel.dispatch(
                    AddressRegisterAction.PostalCodeRequestAction(
                        binding.textInputCep.text.toString().onlyNumbers()
                    )
                )
            }
        }
    }
}
