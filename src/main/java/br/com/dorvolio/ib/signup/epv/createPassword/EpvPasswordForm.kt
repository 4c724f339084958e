/*
 * Holds the password step's input state; init derives both error messages, so values passed for
 * error or confirmError are always overwritten.
 */
package br.com.dorvolio.ib.signup.epv.createPassword

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpvPasswordForm(val password: String = "", val confirmation: String = "", val isDirty: Boolean = false, val isConfirmationDirty: Boolean = false, var error: String? = null, var confirmError: String? = null, var isChecked: Boolean = false) : Parcelable {

    init {
        // Example: "12345" with isDirty true gets the length error.
        error = if (password.length < 6 && isDirty) "Senha deve conter 6 digitos" else null
        confirmError = if (password != confirmation && isConfirmationDirty) "Senhas não conferem" else null
    }
}
