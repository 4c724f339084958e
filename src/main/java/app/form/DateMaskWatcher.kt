package app.form

import com.google.android.material.textfield.TextInputEditText
import mask.MaskWatcher

public open class DateMaskWatcher(editText: TextInputEditText) : MaskWatcher("[00]/[00]/[0000]",
    editText)
