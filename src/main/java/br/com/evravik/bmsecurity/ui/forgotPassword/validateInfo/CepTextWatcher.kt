package br.com.evravik.bmsecurity.ui.forgotPassword.validateInfo

import android.text.Editable
import android.text.TextWatcher
import databinding.ValidateInfoBinding

internal class CepTextWatcher(
    private val binding: ValidateInfoBinding,
    private val fragment: ValidateInfoFragment
) : TextWatcher {

    override fun afterTextChanged(edit: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Exactly 9 characters marks the CEP filled and clears its error. Only the fragment's focus
     * listener sets that error. Blank text clears the flag.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let { text ->
            if (text.isNotBlank()) {
                if (text.length == 9) {
                    binding.cepLayout.error = null
                    fragment.isCepFilled.value = true
                } else {
                    fragment.isCepFilled.value = false
                }
            } else {
                fragment.isCepFilled.value = false
            }
        }
    }
}
