/*
 * Holds the new-password screen's state. Two validity flags start false and feed a combined submit
 * flag. reduce turns each processor event into a view state. hashPassword sanitizes the input and
 * then encrypts it with a public-key encryptor. bindFocusListener hands a field, its layout and
 * this view model to a focus listener.
 */
package br.com.dorvolio.ib.legacy.forgot_password.new_password

import android.content.Context
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.crypto.PublicKeyEncryption as RsaEncryption
import app.form.combineLiveData
import app.form.sanitize
import androidx.lifecycle.MutableLiveData
import legacy.newpassword.validation.PasswordFocusListener
import app.state3.BaseViewModel

class NewPasswordViewModel(dispatcher: NewPasswordProcessor) :
    BaseViewModel<Any, PasswordEvent, PasswordViewState>(dispatcher) {


    /**
     * Both flags start false, so canSubmit stays false until each one is set true.
     */
    val passwordValid = MutableLiveData(false)
    val confirmPasswordValid = MutableLiveData(false)

    // True only when both password fields are valid.
    val canSubmit = combineLiveData(
        passwordValid,
        confirmPasswordValid
    ) { passwordOk: Boolean?, confirmOk: Boolean? -> passwordOk == true && confirmOk == true }

    override fun reduce(event: PasswordEvent): PasswordViewState {
        return when (event) {
            is PasswordEvent.SuccessFourDigits ->   PasswordViewState.FourDigitsSuccessState(event.message)
            PasswordEvent.LoadingEvent -> PasswordViewState.LoadingState
            is PasswordEvent.Error ->   PasswordViewState.ErrorState(event.message)
            is PasswordEvent.SuccessSixDigits -> PasswordViewState.SixDigitsSuccessState(event.message)
            is PasswordEvent.SuccessUnlockPassword -> throw NullPointerException("message")
        }
    }

    fun hashPassword(password: String): String {
        // Sanitizing happens before encryption, so the returned text is the encrypted form of the
        // cleaned password, not of the raw input.
        return RsaEncryption.encryptor.encrypt(password.sanitize())
    }


    fun bindFocusListener(
        editText: TextInputEditText,
        inputLayout: TextInputLayout,
        context: Context,
        minLength: Int
    ) {
        // Assigning the property replaces any focus listener already set on this field.
        editText.onFocusChangeListener =
            PasswordFocusListener(editText, minLength, inputLayout, this, context)
    }
}
