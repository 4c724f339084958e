/*
 * Validates the password input on each text change and publishes passwordValid. It then re-derives
 * confirmPasswordValid by comparing the new text with editText's current text, and updates
 * confirmLayout's mismatch error.
 */
package legacy.newpassword.validation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Watches password field text changes.
 * Updates validity state and errors when password length is correct.
 */
class PasswordLengthWatcher(
    val editText: TextInputEditText,
    val minLength: Int,
    val layout: TextInputLayout,
    val viewModel: NewPasswordViewModel,
    val confirmLayout: TextInputLayout,
    val context: Context
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val confirmFilled = editText.hasFocus() && !editText.text.isNullOrEmpty()
        val confirmDiverge = s.toString() != editText.text.toString()

        // Null or blank input marks the password invalid and returns.
        if (s.isNullOrBlank()) {
            viewModel.passwordValid.setValue(false)
            return
        }
        // The length must equal minLength exactly. A wrong length returns before touching either
        // error or confirmPasswordValid, so those keep their previous state.
        if (s.length != minLength) {
            viewModel.passwordValid.setValue(false)
            return
        }
        layout.error = null
        viewModel.passwordValid.setValue(true)

        // When the texts are equal, confirmPasswordValid turns true and confirmLayout.error is
        // left as it was.
        if (!confirmDiverge) {
            viewModel.confirmPasswordValid.setValue(true)
            return
        }
        viewModel.confirmPasswordValid.setValue(false)
        // The mismatch message shows only when editText has focus and is non-empty. Otherwise the
        // confirm error is cleared while confirmPasswordValid stays false.
        if (confirmFilled) {
            confirmLayout.error = context.getString(R.string.error_password_not_equals)
            return
        }
        confirmLayout.error = null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
}
