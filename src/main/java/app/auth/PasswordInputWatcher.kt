/*
 * Moves focus across four single-digit password fields as the user types. One instance is attached
 * to each field, and fieldId selects which branch applies. Typing one character moves focus
 * forward, and clearing the field moves it back. The first field never moves back and the fourth
 * never moves forward. The callback runs after every edit.
 */
package app.auth

import android.text.Editable
import android.text.TextWatcher
import br.com.evravik.bmsecurity.R
import databinding.CheckPassword4DigitsBinding

/**
 * binding is read only here to capture the four inputs; fieldId must be one of their R.id values.
 */
class PasswordInputWatcher(private val fieldId: Int, private val callback: () -> Unit, binding: CheckPassword4DigitsBinding) : TextWatcher {

    private val inputOne = binding.passwordInputOne
    private val inputTwo = binding.passwordInputTwo
    private val inputThree = binding.passwordInputThree
    private val inputFour = binding.passwordInputFour


    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable becomes the text "null" (length 4), so focus stays put.
        val newTxt = editable.toString()

        // Focus only moves at length exactly 1 or 0, so pasting "12" into a field leaves focus
        // where it is.
        when (fieldId) {
            R.id.passwordInputOne -> {
                if (newTxt.length == 1) inputTwo.requestFocus()
            }
            R.id.passwordInputTwo -> {
                if (newTxt.length == 1) inputThree.requestFocus() else if (newTxt.isEmpty()) inputOne.requestFocus()
            }
            R.id.passwordInputThree -> {
                if (newTxt.length == 1) inputFour.requestFocus() else if (newTxt.isEmpty()) inputTwo.requestFocus()
            }
            R.id.passwordInputFour -> {
                if (newTxt.isEmpty()) inputThree.requestFocus()
            }
        }
        // This runs for every edit, including ones that match no branch or move no focus.
        callback()
    }
}
