/*
 * Wraps the dialog's fieldValidation as a no-argument callback for setFieldError.
 */
package br.com.dorvolio.ib.credit_card.ui.card.dialog

class BottomSheetCvvFieldValidation(private val cvv: BottomSheetCvv) : () -> Unit {
    override fun invoke() {
        cvv.fieldValidation()
    }
}
