/*
 * Formats a text field as Brazilian currency while the user types. Each change is reduced to its
 * digits, read as cents and rewritten as text like "R$ 1.234,56". Subclasses then receive the
 * formatted text and the numeric value through the two open hooks, in that order.
 */
package app.form

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.google.android.material.textfield.TextInputEditText
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

internal open class MoneyTextWatcher(
    private val editText: TextInputEditText
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    private fun TextInputEditText.removeTextWatcher() {
        removeTextChangedListener(this@MoneyTextWatcher)
    }

    private fun TextInputEditText.addTextWatcher() {
        addTextChangedListener(this@MoneyTextWatcher)
    }

    private fun setTextSafely(formatted: String) {
        // Detaching first stops setText from re-entering onTextChanged; the watcher is attached
        // again even when placing the cursor fails.
        editText.removeTextWatcher()
        editText.setText(formatted)
        try {
            editText.setSelection(formatted.length)
        } catch (e: Exception) {
            Log.e("MoneyTextWatcher", e.message.toString())
        }
        editText.addTextWatcher()
    }

    override fun onTextChanged(parserString: CharSequence?, start: Int, before: Int, count: Int) {
        val onlyNumber: String = parserString.toString().sanitize()

        if (onlyNumber.isBlank()) {
            // An empty result clears the field and returns before either hook runs.
            setTextSafely("")
            return
        }

        // The digits are read as cents: "12345" becomes 12345.00, and dividing by 100 at scale 2
        // gives 123.45.
        val parsed: BigDecimal = BigDecimal(onlyNumber)
            .setScale(2, BigDecimal.ROUND_FLOOR)
            .divide(BigDecimal(100), BigDecimal.ROUND_FLOOR)

        // Only the text after the currency symbol is kept, and it is prefixed again with "R$ ".
        val formatted =
            "R$ ${NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(parsed).split('$')[1].trim()}"
        setTextSafely(formatted)
        onFormatted(formatted)
        onValueChanged(parsed)
    }

    open fun onFormatted(formatted: String) {}
    open fun onValueChanged(value: BigDecimal) {}
}
