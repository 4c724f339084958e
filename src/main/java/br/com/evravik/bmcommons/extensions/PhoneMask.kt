/*
 * Masks input as two digits in parentheses, then five digits, a dash and four digits.
 */
package br.com.evravik.bmcommons.extensions

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

open class PhoneMask(editText: TextInputEditText) : MaskedTextChangedListener(
    "([00]) [00000]-[0000]",
    editText
)
