/*
 * Applies a mask supplied by the caller to a field.
 */
package app.form

import android.text.Editable
import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

internal class ResourceMaskWatcher(
  private val editText: TextInputEditText,
  mask: String,
) : MaskedTextChangedListener(mask, editText) {
  public override fun afterTextChanged(s: Editable?) {
    try {
      super.afterTextChanged(s)
    } catch (error: Exception) {
      // The exception is swallowed. The watcher then registers itself again as the field's text
      // and focus listener.
      editText.addTextChangedListener(this)
      editText.setOnFocusChangeListener(this)
    }
  }
}
