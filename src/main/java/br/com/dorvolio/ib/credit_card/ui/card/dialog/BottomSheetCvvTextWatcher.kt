package br.com.dorvolio.ib.credit_card.ui.card.dialog

import android.text.Editable
import android.text.TextWatcher

import app.binding2.InputBinding
import app.form.setFieldError
import app.helpers.textLength

/**
 * On every edit it calls setFieldError with the three-character check, an empty message and a
 * callback that recomputes whether confirm is enabled; the before- and after-change hooks do
 * nothing.
 */
class BottomSheetCvvTextWatcher(
    private val binding: InputBinding,
    private val cvv: BottomSheetCvv
) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) = Unit

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        binding.inputLayout.setFieldError(
            binding.inputField.textLength() >= 3,
            "",
            BottomSheetCvvFieldValidation(cvv)
        )
    }
}
