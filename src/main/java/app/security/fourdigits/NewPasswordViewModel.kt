/*
 * Holds the validation state for choosing a new four-digit password and sends the reset request.
 * The watchers and focus listener created by the setup methods write fourDigitsValid and
 * passwordsMatch, and canSubmit combines the two. createNewPassword builds an encrypted request,
 * calls the service inside viewModelScope and reports progress and outcome as ResetState values
 * through emit.
 */
package app.security.fourdigits

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.evravik.bmcommons.core.SingleStateViewModel
import br.com.evravik.bmcommons.extensions.combineLatest
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.models.BMFourDigitsRequest
import br.com.evravik.cryptomaster.NativeLib
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import security.api.ForgotPasswordApi

class NewPasswordViewModel(val service: ForgotPasswordApi) :
    SingleStateViewModel<ResetState>() {

    val fourDigitsValid = MutableLiveData(false)
    val passwordsMatch = MutableLiveData(false)
    /**
     * True only when both flags are true; a null on either side counts as false.
     */
    val canSubmit = combineLatest(fourDigitsValid, passwordsMatch) { four, pass -> four == true && pass == true }

    fun setupFocusListener(
        editText: TextInputEditText,
        textInputLayout: TextInputLayout,
        context: Context
    ) {
        editText.onFocusChangeListener = PasswordFocusListener(
            editText, textInputLayout, this, context
        )
    }

    /**
     * The watcher is attached to the main field but receives the confirmation field, so it can
     * compare both values on each keystroke.
     */
    fun setupNewPasswordWatcher(
        textInputEditText: TextInputEditText,
        textInputEditTextConfirmation: TextInputEditText,
        textInputLayout: TextInputLayout,
        textInputLayoutConfirmation: TextInputLayout,
        context: Context
    ) {
        textInputEditText.addTextChangedListener(
            NewPasswordWatcher(textInputEditTextConfirmation, textInputLayout, this, textInputLayoutConfirmation, context)
        )
    }

    /**
     * The confirmation field is passed as the watched field and the main field as the one to
     * compare against. Swapping them would compare the confirmation field with itself, so the
     * values would always match.
     */
    fun setupConfirmPasswordWatcher(
        textInputEditText: TextInputEditText,
        textInputEditTextConfirmation: TextInputEditText,
        textInputLayout: TextInputLayout,
        context: Context
    ) {
        textInputEditTextConfirmation.addTextChangedListener(
            ConfirmPasswordWatcher(textInputEditTextConfirmation, textInputEditText, textInputLayout, context, this)
        )
    }

    fun createNewPassword(password: String, date: String, cep: String) {
        viewModelScope.launch {
            // Falls back to an empty client id when no client keys are loaded or clientId4 is
            // null, so the request is still sent.
            val clientId4 = BMSecurity.securitySingleton.loadClientKeys()?.clientId4 ?: ""
            // The password is sent encrypted, digits only
            val request = BMFourDigitsRequest(
                clientId4,
                BMSecurity.encrypt(password.onlyNumbers()),
                "reset_four_digits",
                date,
                cep
            )
            // The request is built before Loading(true) is emitted, and Loading(false) is emitted
            // once doRequest returns, whatever the outcome.
            emit(ResetState.Loading(true))
            val response = RequestHandler.doRequest {
                service.sendFourDigits(
                    NativeLib.dc("djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQ.").toString(),
                    request,
                    BMNetwork.networkPathUtils.authPath.toString()
                )
            }
            emit(ResetState.Loading(false))
            if (response is ResponseWrapper.Error) {
                emit(ResetState.Error(response.message))
            } else if (response is ResponseWrapper.Success) {
                val content = response.content
                // A Success with null content emits nothing more, so the screen gets only
                // Loading(false).
                if (content != null) {
                    emit(ResetState.Success(content.message))
                }
            }
        }
    }
}
