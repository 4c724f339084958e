package epv.info.ui

import app.form.BlockOnFocusLostListener
import com.google.android.material.textfield.TextInputEditText

fun bindFocusListener(
    text: TextInputEditText?,
    block: () -> Unit
) {
    // A null field does nothing and no listener is set.
    text?.setOnFocusChangeListener(BlockOnFocusLostListener(block))
}
