/*
 * Watches the main password field. It marks the password valid when exactly four characters are
 * present, keeps passwordsMatch in step with the confirmation field, and shows the mismatch error
 * on the confirmation layout.
 */
package app.security.fourdigits

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import br.com.evravik.bmsecurity.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class NewPasswordWatcher(
    val editText: TextInputEditText,
    val layout: TextInputLayout,
    val viewModel: NewPasswordViewModel,
    val confirmLayout: TextInputLayout,
    val context: Context
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Despite its name this is a Boolean. It is true only while the confirmation field is
        // focused and non-empty, and it decides whether a mismatch error is shown or cleared.
        val textLength = if (editText.hasFocus()) !editText.text.isNullOrEmpty() else false
        val textDiffers = s.toString() != editText.text.toString()
        if (!s.isNullOrBlank()) {
            if (s.length == 4) {
                layout.error = null
                this.viewModel.fourDigitsValid.setValue(true)
                if (textDiffers) {
                    this.viewModel.passwordsMatch.setValue(false)
                    if (textLength) {
                        confirmLayout.error = this.context.getString(R.string.bm_security_error_password_not_equals)
                        return
                    }
                    confirmLayout.error = null
                    return
                }
                this.viewModel.passwordsMatch.value = true
                return
            }
            // Any non-blank length other than four invalidates the password but leaves
            // passwordsMatch untouched. For example, a matching 1234 followed by 12345 keeps
            // passwordsMatch true while canSubmit turns false.
            this.viewModel.fourDigitsValid.value = false
        }
    }
}
