/*
 * Clears the district field's error on every text change, whether it comes from typing or from
 * setText after a lookup.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import android.text.Editable
import android.text.TextWatcher
import databinding.FragmentAddressRegisterBinding

class DistrictErrorClearWatcher(private val binding: FragmentAddressRegisterBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.textInputLayoutDistrict.error = null
    }

    override fun afterTextChanged(p0: Editable?) {

    }
}
