package br.com.evravik.bmcommons.extensions

import com.google.android.material.textfield.TextInputEditText
import mask.MaskTextWatcher

/**
 * The mask groups typed input as five characters, a hyphen, then three. For example, 12345678 is
 * shown as 12345-678.
 */
class CepMask(editText: TextInputEditText) : MaskTextWatcher("[00000]-[000]", editText)
