/*
 * Keeps the create-password form in LiveData, seeded from saved state, and derives a validity flag
 * and an error pair from it; submitPassword launches SubmitPasswordLambda, which emits view states
 * back through this view model.
 */
package br.com.dorvolio.ib.password_4_digits.create_password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.commons.services.Services
import app.event.MviViewModel

class CreatePasswordViewModel(
    internal val savedStateHandle: SavedStateHandle,
    val service: Services
) : MviViewModel<ViewState>() {

    val clientId = NativeLib.dc(Keys.clientId4()).toString()

    /**
     * Starts from a default PasswordConfirmation when nothing is saved under this key.
     */
    val formState = MutableLiveData(
        savedStateHandle.get<PasswordConfirmation>("PasswordConfirmationFormState") ?: PasswordConfirmation()
    )

    /**
     * True only when both errors are null and both validity flags are set.
     */
    val isFormValid = formState.map {
        it.passwordError == null && it.confirmationError == null && it.isPasswordValid && it.isConfirmationValid
    }
    val passwordPair = formState.map { Pair(it.passwordError, it.confirmationError) }

    fun submitPassword(document: String, password: String) = launch {
        SubmitPasswordLambda(this@CreatePasswordViewModel, password, document)()
    }
}
