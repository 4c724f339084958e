package epv.options

import com.google.android.material.textfield.TextInputEditText
import app.form.MoneyTextWatcher
import viewbinding.AmountInputBinding
import java.math.BigDecimal

class MaxAmountWatcher(
    val owner: AmountInputBinding,
    val maxAmount: BigDecimal,
    text: TextInputEditText
) : MoneyTextWatcher(text) {

    override fun onValueChanged(value: BigDecimal) {
        // The comparison uses compareTo, so 100.00 equals a max of 100 and the button stays
        // enabled at the limit.
        owner.root.setButtonEnabled(value <= maxAmount)
    }
}
