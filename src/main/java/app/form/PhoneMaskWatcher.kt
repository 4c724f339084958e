/*
 * Applies a fixed phone-number input mask to a text field; open for subclassing.
 */
package app.form

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

open class PhoneMaskWatcher(editText: TextInputEditText) :
    MaskedTextChangedListener("([00]) [00000]-[0000]", editText)
