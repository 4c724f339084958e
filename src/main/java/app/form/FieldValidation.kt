/*
 * Helpers for text input fields: one sets or clears a layout error and then runs a callback, and
 * one attaches a focus-dependent hint.
 */
package app.form

import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

public fun TextInputLayout.setFieldError(
  condition: Boolean,
  messageError: String,
  fieldValidation: () -> kotlin.Unit,
): Unit {
  // If condition is false and the message is empty, the current error stays unchanged. The
  // callback runs in every case.
  when {
    condition -> this.error = null
    messageError.length > 0 -> this.error = messageError
  }
  fieldValidation.invoke()
}

public fun Fragment.attachHintOnFocus(inputView: TextInputEditText, hint: String): Unit {
  inputView.setOnFocusChangeListener(HintOnFocusListener (inputView, hint))
}
