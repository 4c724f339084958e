package app.form

import affinity.AffinityStrategy
import android.text.Editable
import com.google.android.material.textfield.TextInputEditText
import java.util.ArrayList
import mask.MaskWatcher

internal class CpfCnpjMaskWatcher(
  private val editText: TextInputEditText,
  masks: ArrayList<String>,
) : MaskWatcher(
    "[00].[000].[000]/[0000]-[00]",
    masks,
    AffinityStrategy.CAPACITY,
    true,
    editText,
    null,
    null
) {
  public override fun afterTextChanged(s: Editable?) {
    try {
      super.afterTextChanged(s)
    } catch (error: Exception) {
      editText.addTextChangedListener(this)
      editText.setOnFocusChangeListener(this)
    }
  }
}
