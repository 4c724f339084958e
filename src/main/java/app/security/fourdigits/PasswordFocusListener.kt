/*
 * Checks the four-digit password field when it loses focus. It shows the four-digit error on its
 * layout if textLength() reports fewer than four and clears the error otherwise.
 */
package app.security.fourdigits

import android.content.Context
import android.view.View
import app.helpers.textLength
import br.com.evravik.bmsecurity.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class PasswordFocusListener(
	val textInputEditText: TextInputEditText,
	val textInputLayout: TextInputLayout,
	val viewModel: NewPasswordViewModel,
	val context: Context
) : View.OnFocusChangeListener {

	override fun onFocusChange(view: View, focus: Boolean) {
		val fieldContext = context;
		// Only validate once the field loses focus
		if (focus) {
			return
		}
		val length = textInputEditText.textLength()

		// This is only a lower bound: a longer entry clears the error here, while
		// NewPasswordWatcher still marks it invalid.
		if (length < 4) {
			val string = fieldContext.getString(R.string.bm_security_error_password_four_digits)
			textInputLayout.setError(string)
			return
		}
		textInputLayout.setError(null)
	}
}
