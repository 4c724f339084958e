package app.helpers

import android.widget.EditText

/** The number of characters typed in the field. */
fun EditText.textLength(): Int = text?.length ?: 0
