/*
 * Applies an eleven-digit mask to the field, grouped three, three and three with a two-digit
 * suffix.
 */
package app.form

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

internal class CpfMaskWatcher(editText: TextInputEditText) : MaskedTextChangedListener("[000].[000].[000]-[00]",
    editText)
