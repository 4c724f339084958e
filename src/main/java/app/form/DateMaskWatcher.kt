/*
 * Applies a slash-separated mask of two, two and four digits to the field. The class is open for
 * subclassing.
 */
package app.form

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

public open class DateMaskWatcher(editText: TextInputEditText) : MaskedTextChangedListener("[00]/[00]/[0000]",
    editText)
