/*
 * Focus-change callback that calls setFieldError on the CVV layout, passing whether the field
 * holds at least three characters, the localized text_cvv_error message, and a CvvFieldValidator
 * callback.
 */
package br.com.dorvolio.ib.credit_card.ui.card.dialog

import app.binding2.InputBinding
import app.form.setFieldError
import app.helpers.textLength

import br.com.dorvolio.ib.credit_card.R

class BottomSheetCvvErrorUpdater (private val binding: InputBinding, private val cvv: BottomSheetCvv) :
    () -> Unit {
    override fun invoke() {
        binding.inputLayout.setFieldError(
            binding.inputField.textLength() >= 3,
            cvv.getString(R.string.text_cvv_error),
            CvvFieldValidator(cvv) as () -> Unit
        )
    }

}
