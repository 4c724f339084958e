package app.form

import com.google.android.material.textfield.TextInputEditText
import mask.MaskWatcher

internal class CpfMaskWatcher(editText: TextInputEditText) : MaskWatcher("[000].[000].[000]-[00]",
    editText)
