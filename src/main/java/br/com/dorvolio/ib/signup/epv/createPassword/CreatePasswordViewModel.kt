/*
 * Holds a password and confirmation form in LiveData, restored from a saved-state entry when one
 * exists, and derives a submit flag and a pair of error messages from every form change. The
 * update methods replace the whole form through copy, so canSubmit and errors recompute after each
 * call. submitSignup reads the password at call time and encrypts it into the request. It then
 * turns the response into connection, session or event outcomes, and always ends by emitting a
 * loading-off event.
 */
package br.com.dorvolio.ib.signup.epv.createPassword

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.crypto.PublicKeyEncryption as RsaEncryption
import app.event.MviViewModel
import session.SessionExpiredHandler
import app.signup.SignupCall
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler

class CreatePasswordViewModel(
    internal val savedStateHandle: SavedStateHandle,
    internal val services: Services
) : MviViewModel<PasswordEvent>() {

    /**
     * Seeded from the saved-state entry or a default form, so value is non-null at first and the
     * copy calls in the update methods take effect.
     */
    val formState: MutableLiveData<EpvPasswordForm> =
        MutableLiveData(savedStateHandle.get<EpvPasswordForm>("EpvPasswordConfirmationFormState") ?: EpvPasswordForm())
    val canSubmit: LiveData<Boolean> = formState.map(FormValidityMapper<EpvPasswordForm, Boolean>()::apply)
    val errors: LiveData<List<String?>> =
        formState.map(ErrorListMapper<EpvPasswordForm, List<String?>>()::apply)
    var terms: TermsModelResponse? = null


    fun updateConfirmPassword(
        confirm: String? = null,
        isDirty: Boolean = false
    ) {
        // With no argument the current confirmation is kept, so a call can change only dirtiness.
        // A six-character value like "123456" counts as dirty even when isDirty is false.
        val confirmation = confirm ?: formState.value?.confirmation ?: ""
        // If value were null, copy would yield null and the form would stay null.
        formState.value = formState.value?.copy(
            confirmation = confirmation,
            isConfirmationDirty = isDirty || confirmation.length == 6
        )
    }


    fun updatePassword(
        pass: String? = null,
        isDirty: Boolean = false
    ) {
        val password = pass ?: formState.value?.password ?: ""
        formState.value = formState.value?.copy(
            password = password,
            isDirty = isDirty || password.length == 6
        )
    }


    /**
     * LoadingEvent(false) is emitted after every branch, including connection and session
     * handling, and also when no branch matches.
     */
    suspend fun submitSignup(signupRequest: EpvSignupRequest) {
        val password = formState.value?.password ?: ""
        val request = signupRequest.copy(
            password = RsaEncryption.encryptor.encrypt(
                password
            )
        )
        val result = RequestHandler.instance.doRequest(true,
            SignupCall(this, request)
        ) as ResponseWrapper<*>

        when {
            result.isNotConnected() -> ConnectionErrorHandler.show(AppContextHolder.context)
            result.isSessionExpired() -> SessionExpiredHandler.handle(AppContextHolder.context)
            result.isSuccess() -> emit(PasswordEvent.ClearEvent)
            result.hasError -> {
                val message: String = result.message!!
                emit(PasswordEvent.ErrorEvent(message))
            }
        }

        emit(PasswordEvent.LoadingEvent(false))
    }

    class FormValidityMapper<I, O> : Function<I, O> {
        override fun apply(input: I): O {
            val formState = input as EpvPasswordForm
            // All five conditions must hold. For example, both errors null and both fields dirty
            // but the box unchecked gives false.
            val valid = formState.error == null && formState.confirmError == null
                    && formState.isDirty && formState.isConfirmationDirty && formState.isChecked
            return (valid as? O)!!
        }
    }

    class ErrorListMapper<I, O> : Function<I, O> {
        override fun apply(input: I): O {
            val formState = input as EpvPasswordForm
            // Password error comes first and confirmation error second; observers of errors rely
            // on this order.
            val list = listOf(
                formState.error,
                formState.confirmError
            )

            return list as O
        }
    }

}
