/*
 * Checks the password length when the field loses focus and sets or clears the layout's error.
 * Gaining focus does nothing.
 */
package legacy.newpassword.validation

import android.content.Context
import android.view.View
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Shows error when password field loses focus with insufficient length. */
class PasswordFocusListener(
    val editText: TextInputEditText,
    val minLength: Int,
    val layout: TextInputLayout,
    val viewModel: NewPasswordViewModel,
    val context: Context
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) return
        if (editText.text.toString().length < minLength) {
            // A minLength of exactly 6 selects the six-digit message. Any other minLength, such as
            // 4 or 8, selects the four-digit one.
            val message = if (minLength == 6) {
                context.getString(R.string.error_password_six_digits)
            } else {
                context.getString(R.string.error_password_four_digits)
            }
            layout.error = message
            return
        }
        // Text at or above minLength clears the error, for example 7 characters with minLength 6.
        layout.error = null
    }
}
