/*
 * Holds the password-validation service plus the client id and document sent with each request;
 * its state type is ValidationState.
 */
package app.security.password

import br.com.evravik.bmcommons.core.SingleStateViewModel
import clientkeys.ClientKeysLoader
import security.api.PasswordValidationApi

class PasswordViewModel(
    val service: PasswordValidationApi
) : SingleStateViewModel<ValidationState>() {

    val clientId: String
    var document: String

    init {
        // Falls back to an empty string when the keys or that field are missing.
        clientId = ClientKeysLoader.loadClientKeys()?.clientId4 ?: ""
        document = ""
    }
}
