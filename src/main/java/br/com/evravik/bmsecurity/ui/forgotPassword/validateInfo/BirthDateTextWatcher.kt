package br.com.evravik.bmsecurity.ui.forgotPassword.validateInfo

import android.text.Editable
import android.text.TextWatcher
import br.com.evravik.bmcommons.extensions.validateBirthDate
import br.com.evravik.bmsecurity.R
import databinding.ValidateInfoBinding

internal class BirthDateTextWatcher(
    private val binding: ValidateInfoBinding,
    private val fragment: ValidateInfoFragment
) :
    TextWatcher {

    override fun afterTextChanged(edit: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Only a 10-character date is checked with validateBirthDate, and an invalid one shows the
     * error at once. Any other length, blank text included, unsets the flag without touching the
     * error.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let { text ->
            if (text.isNotBlank()) {
                if (text.length == 10) {
                    if (text.validateBirthDate()) {
                        fragment.isDateFilled.value = true
                        binding.birthDateLayout.error = null
                    } else {
                        binding.birthDateLayout.error =
                            fragment.resources.getString(R.string.bm_security_error_birth_date)
                        fragment.isDateFilled.value = false
                    }
                } else {
                    fragment.isDateFilled.value = false
                }
            } else {
                fragment.isDateFilled.value = false
            }
        }
    }
}
