/*
 * Sets a BlockOnFocusLostListener wrapping the block as the field's focus listener; a null field
 * is skipped.
 */
package epv.info.ui

import app.form.BlockOnFocusLostListener
import com.google.android.material.textfield.TextInputEditText

fun TextInputEditText?.bindFocusListener(
    block: () -> Unit
) {
    this?.setOnFocusChangeListener(BlockOnFocusLostListener(block))
}
