/*
 * Applies a mask of five digits, a hyphen and three digits to the field.
 */
package app.form

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

class CepMaskWatcher(editText: TextInputEditText) : MaskedTextChangedListener("[00000]-[000]",
    editText)
