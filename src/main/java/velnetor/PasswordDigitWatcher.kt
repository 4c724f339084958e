/*
 * Moves focus across a four-field PIN entry as digits are typed or deleted, then notifies the
 * caller. One watcher is attached per field, and viewId tells it which field it watches. It reads
 * the four inputs from the LoginViewHolder once, when it is built. After each edit, a text length
 * of 1 moves focus forward, 0 moves it back, and the callback then always runs.
 */
package velnetor

import android.text.Editable
import android.text.TextWatcher
import app.ui.bindings.LoginViewHolder
import br.com.dorvolio.ib.commons.custom_view.EditTextWithErrorState
import br.com.dorvolio.ib.password_4_digits.R

class PasswordDigitWatcher(
    private val viewId: Int,
    private val callback: () -> Unit,
    view: LoginViewHolder,
) : TextWatcher {

    private val inputOne: EditTextWithErrorState = view.passwordInputOne
    private val inputTwo: EditTextWithErrorState = view.passwordInputTwo
    private val inputThree: EditTextWithErrorState = view.passwordInputThree
    private val inputFour: EditTextWithErrorState = view.passwordInputFour

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()

        // Move focus to the next digit on entry and back to the previous one on deletion
        when (viewId) {
            // The first field has no previous field, so clearing it leaves focus in place.
            R.id.passwordInputOne -> if (text.length == 1) inputTwo.requestFocus()
            R.id.passwordInputTwo -> when (text.length) {
                1 -> inputThree.requestFocus()
                0 -> inputOne.requestFocus()
            }
            R.id.passwordInputThree -> when (text.length) {
                1 -> inputFour.requestFocus()
                0 -> inputTwo.requestFocus()
            }
            // The last field has no next field, so entering a digit there only triggers the
            // callback.
            R.id.passwordInputFour -> if (text.isEmpty()) inputThree.requestFocus()
        }

        // This runs on every edit, including lengths other than 0 or 1 and ids that match no
        // field.
        callback.invoke()
    }

}
