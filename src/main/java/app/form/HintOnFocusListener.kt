/*
 * Shows the given hint while the field has focus and sets an empty hint when focus leaves.
 */
package app.form

import android.view.View
import com.google.android.material.textfield.TextInputEditText

class HintOnFocusListener(
  private val inputView: TextInputEditText,
  private val hint: String,
) : View.OnFocusChangeListener {
  public override fun onFocusChange(view: View?, hasFocus: Boolean) {
    if (hasFocus) {
      inputView.setHint(hint)
    } else {
      inputView.setHint("")
    }
  }
}
