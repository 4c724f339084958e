/*
 * Validates the confirm-password input on each text change and publishes the result to the view
 * model's confirmPasswordValid. Input is accepted only when editText has focus and holds text, the
 * new text's length equals minLength exactly, and it equals confirmEditText's text.
 */
package legacy.newpassword.validation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Watches confirm password text changes and validates length/match. */
class PasswordConfirmWatcher(
    val editText: TextInputEditText,
    val minLength: Int,
    val confirmEditText: TextInputEditText,
    val layout: TextInputLayout,
    val context: Context,
    val viewModel: NewPasswordViewModel
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val confirmFilled = editText.hasFocus() && !editText.text.isNullOrEmpty()

        // Null or blank input marks the confirmation invalid and returns.
        if (s.isNullOrBlank()) {
            viewModel.confirmPasswordValid.setValue(false)
            return
        }
        // The length must equal minLength, not just reach it: with minLength 6, both 5 and 7
        // characters fail. These early returns leave layout.error unchanged.
        if (!confirmFilled || s.length != minLength) {
            viewModel.confirmPasswordValid.setValue(false)
            return
        }
        val confirmMatches = confirmEditText.text.toString() == s.toString()
        if (!confirmMatches) {
            layout.error = context.getString(R.string.error_password_not_equals)
            viewModel.confirmPasswordValid.setValue(false)
            return
        }
        // Only the matching case clears the error, so an earlier mismatch message stays until a
        // full-length match arrives.
        layout.error = null
        viewModel.confirmPasswordValid.setValue(true)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
}
