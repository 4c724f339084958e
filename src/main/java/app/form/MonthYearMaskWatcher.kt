/*
 * Applies a two-digit, slash, two-digit mask to the field, so typing 0827 shows 08/27.
 */
package app.form

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

internal class MonthYearMaskWatcher(editText: TextInputEditText) : MaskedTextChangedListener("[00]/[00]",
    editText)
