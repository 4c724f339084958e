/*
 * Formats a TextInputEditText as Brazilian currency while the user types, treating the entered
 * digits as cents. Each change is reduced to digits and divided by 100. The result is written back
 * as "R$ x,yy" with the watcher detached, then reported through two open hooks that subclasses can
 * override.
 */
package br.com.evravik.bmcommons.extensions

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.google.android.material.textfield.TextInputEditText
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * ADICIONA METDODO PARA PERMITIR DIGITAR VALOR FINANCEIRO
 */
open class MoneyTextWatcher(private val editText: TextInputEditText) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        val number = text.toString().onlyNumbers()

        // A blank digit string clears the field and skips both hooks.
        if (number.isBlank()) {
            setText("")
            return
        }

        // setScale keeps two decimals, and divide keeps that scale. For example, digits "1234"
        // become 1234.00 / 100 = 12.34, which is shown as "R$ 12,34".
        val bigDecimal = BigDecimal(number).setScale(2, BigDecimal.ROUND_FLOOR)
            .divide(BigDecimal(100), BigDecimal.ROUND_FLOOR)
        val format = bigDecimal.toMoneyFormat()

        setText(format)
        // This calls the one-argument open hook, not the TextWatcher callback, so there is no
        // recursion; the field already shows format when it runs.
        onTextChanged(format)
        onValueChanged(bigDecimal)
    }

    /**
     * The watcher is removed around setText so the rewrite does not re-enter onTextChanged. A
     * failing setSelection is only logged, and the watcher is still re-added.
     */
    private fun setText(text: String) {
        editText.removeTextChangedListener(this)
        editText.setText(text)

        try {
            editText.setSelection(text.length)
        } catch (ex: Exception) {
            Log.e("MoneyTextWatcher", ex.message.toString())
        }

        editText.addTextChangedListener(this)
    }

    private fun BigDecimal.toMoneyFormat(): String {
        val format = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
        // The locale's currency output is split at '$', and the amount part is trimmed and rebuilt
        // with a single plain space after "R$".
        val moneyString = format.format(this).split('$')[1].trim()
        return "R$ $moneyString"
    }

    open fun onTextChanged(formatted: String) { }

    open fun onValueChanged(value: BigDecimal) { }
}
