/*
 * Holds the state for creating a password: a confirmation form restored from SavedStateHandle,
 * LiveData derived from it for validity and the error pair, and the document and clientId that the
 * request coroutine reads.
 */
package app.createpassword

import androidx.lifecycle.SavedStateHandle
import br.com.evravik.bmcommons.core.SingleStateViewModel
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.models.BMPasswordConfirmation
import br.com.evravik.bmsecurity.models.BMClientKeysDefined
import clientkeys.ClientKeysLoader
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import security.api.PasswordValidationApi
import java.util.Objects

class CreatePasswordViewModel(
    val savedStateHandle: SavedStateHandle,
    val service: PasswordValidationApi
) : SingleStateViewModel<PasswordViewState>() {

    val clientId: String
    var document: String = ""
    /**
     * Restored from the saved-state key when that key is present; otherwise a default
     * BMPasswordConfirmation is used.
     */
    val confirmationState: MutableLiveData<BMPasswordConfirmation> = MutableLiveData(
        savedStateHandle.get<BMPasswordConfirmation>("PasswordConfirmationFormState")
            ?: BMPasswordConfirmation()
    )
    val validity = confirmationState.map { it.isValid() } as MediatorLiveData<Boolean>
    val errorState = confirmationState.map { it.error to it.confirmError } as MediatorLiveData<Pair<String?, String?>>

    init {
        Objects.requireNonNull(BMSecurity.securitySingleton)
        val keys: BMClientKeysDefined? = ClientKeysLoader.loadClientKeys()
        // If no keys are loaded, or clientId4 is null, clientId becomes an empty string instead of
        // failing.
        clientId = keys?.clientId4 ?: ""
    }
}
