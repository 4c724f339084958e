package app.form

import com.google.android.material.textfield.TextInputEditText
import mask.MaskWatcher

class CepMaskWatcher(editText: TextInputEditText) : MaskWatcher("[00000]-[000]",
    editText)
