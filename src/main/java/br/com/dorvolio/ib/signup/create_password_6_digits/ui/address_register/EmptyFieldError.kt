/*
 * Focus action for an address field: shows message when the text is blank, whitespace-only
 * included, and clears the error otherwise.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class EmptyFieldError(
    private val text: TextInputEditText,
    private val layout: TextInputLayout,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        if (text.text.toString().isBlank()) {
            layout.error = message
        } else {
            layout.error = null
        }
    }
}
