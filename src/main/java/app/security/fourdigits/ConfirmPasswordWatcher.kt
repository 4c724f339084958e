/*
 * Validates the confirmation field of a four-digit password as it is typed, comparing it with the
 * main password field and publishing the result to the view model's passwordsMatch, which feeds
 * canSubmit.
 */
package app.security.fourdigits

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import br.com.evravik.bmsecurity.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The view model attaches this to the confirmation field, so editText is the confirmation field
 * and confirmEditText is the main password field.
 */
class ConfirmPasswordWatcher(
    val editText: TextInputEditText,
    val confirmEditText: TextInputEditText,
    val layout: TextInputLayout,
    val context: Context,
    val viewModel: NewPasswordViewModel
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
        val hasText = if (editText.hasFocus()) !editText.text.isNullOrEmpty() else false
        if (!cs.isNullOrBlank()) {
            // hasText is true only while the confirmation field has focus and holds text. With the
            // main field at 1234, typing 123 sets passwordsMatch false below, and typing 1234 sets
            // it true here. Blank input leaves the flag as it was.
            if (hasText && cs.length == 4) {
                if (confirmEditText.text.toString() != cs.toString()) {
                    layout.error = context.getString(R.string.bm_security_error_password_not_equals)
                    viewModel.passwordsMatch.value = false
                    return
                }
                layout.error = null
                viewModel.passwordsMatch.value = true
                return
            }
            viewModel.passwordsMatch.value = false
        }
    }
}
