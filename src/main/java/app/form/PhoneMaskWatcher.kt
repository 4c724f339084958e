package app.form

import com.google.android.material.textfield.TextInputEditText
import sw.a_2

/**
 * The mask is fixed in the constructor, so subclasses cannot pass a different one.
 */
open class PhoneMaskWatcher(editText: TextInputEditText) :
    a_2("([00]) [00000]-[0000]", editText)
