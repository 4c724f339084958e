package app.form

import com.google.android.material.textfield.TextInputEditText
import mask.MaskWatcher

internal class MonthYearMaskWatcher(editText: TextInputEditText) : MaskWatcher("[00]/[00]",
    editText)
