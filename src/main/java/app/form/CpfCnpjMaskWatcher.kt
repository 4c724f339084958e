/*
 * Masks a field with a 14-digit default mask or one of the given alternatives, chosen by capacity
 * affinity.
 */
package app.form

import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import android.text.Editable
import com.google.android.material.textfield.TextInputEditText
import java.util.ArrayList
import com.redmadrobot.inputmask.MaskedTextChangedListener

internal class CpfCnpjMaskWatcher(
  private val editText: TextInputEditText,
  masks: ArrayList<String>,
) : MaskedTextChangedListener(
    "[00].[000].[000]/[0000]-[00]",
    masks,
    AffinityCalculationStrategy.CAPACITY,
    true,
    editText,
    null,
    null
) {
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
