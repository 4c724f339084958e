/*
 * Keeps a fill flag equal to whether the watched field holds non-whitespace text, writing it after
 * every change; the value setter needs the main thread, where text watchers run.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText

class FieldFilledWatcher(val text: TextInputEditText, val st: MutableLiveData<Boolean>) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (text.text.toString().isBlank()) {
            st.value = false
        } else {
            st.value = true
        }
    }
}
