package app.form

import com.google.android.material.textfield.TextInputEditText

/**
 * Registers one CepMaskWatcher on this field as both its text-change listener and its focus-change
 * listener.
 */
fun TextInputEditText.attachMoneyWatcher() {
    val watcher = CepMaskWatcher(this)
    this.addTextChangedListener(watcher)
    this.onFocusChangeListener = watcher
}
