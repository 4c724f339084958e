/*
 * Holds the entered password and confirmation as a Parcelable and works out validity from them.
 * Its two error messages are set once in init from the dirty flags. Because copy runs the
 * constructor, every copy recomputes both errors.
 */
package br.com.dorvolio.ib.password_4_digits.create_password

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PasswordConfirmation(
    val password: String = "",
    val confirmation: String = "",
    val isDirty: Boolean = false,
    val isConfirmationDirty: Boolean = false,
    var error: String? = null,
    var confirmError: String? = null,
) : Parcelable {
    val passwordError get() = error
    val confirmationError get() = confirmError
    /**
     * Only exactly four characters count as valid, so "12345" is invalid here even though init
     * raises no length error for it.
     */
    val isPasswordValid get() = password.length == 4
    val isConfirmationValid get() = confirmation == password

    init {
        when {
            // The length error takes precedence. While it applies, no mismatch error is shown.
            password.length < 4 && isDirty -> {
                error = "Senha deve conter 4 digitos"
                confirmError = null
            }
            // Example: "1234" against "1243" with the confirmation dirty sets confirmError and clears error.
            password != confirmation && isConfirmationDirty -> {
                error = null
                confirmError = "Senhas não conferem"
            }
            else -> {
                error = null
                confirmError = null
            }
        }
    }
}
