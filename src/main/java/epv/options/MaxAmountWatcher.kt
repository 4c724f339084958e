/*
 * Keeps the amount dialog's continue button enabled only while the entered value is at most
 * maxAmount.
 */
package epv.options

import com.google.android.material.textfield.TextInputEditText
import app.form.MoneyTextWatcher
import viewbinding.LayoutDialogEpvChangeAmountBinding
import java.math.BigDecimal

internal class MaxAmountWatcher(
    val owner: LayoutDialogEpvChangeAmountBinding,
    val maxAmount: BigDecimal,
    text: TextInputEditText
) : MoneyTextWatcher(text) {

    override fun onValueChanged(value: BigDecimal) {
        // BigDecimal's <= uses compareTo, so scale is ignored: 100.00 against a maxAmount of 100
        // enables the button, and 100.01 disables it.
        owner.btnContinue.setButtonEnabled(value <= maxAmount)
    }
}
