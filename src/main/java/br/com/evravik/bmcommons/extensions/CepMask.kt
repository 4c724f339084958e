/*
 * Masks the given field's input as five digits, a hyphen and three digits.
 */
package br.com.evravik.bmcommons.extensions

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

class CepMask(editText: TextInputEditText) : MaskedTextChangedListener("[00000]-[000]", editText)
