/*
 * Asks the backend whether the user in userId has a password, sending a client id loaded once at
 * construction. checkUserHasPassword emits loading on, then off, then a result state. A 404 error
 * becomes NoPasswordState and any other error becomes ErrorState. Success with content becomes
 * PasswordDone. userId must be set before calling.
 */
package app.password

import br.com.evravik.bmcommons.core.SingleStateViewModel
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.models.BMCheckUserHasPassword
import clientkeys.ClientKeysLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import security.api.PasswordValidationApi
import java.net.HttpURLConnection

class CheckPasswordViewModel(val service: PasswordValidationApi) :
    SingleStateViewModel<PasswordState>() {

        var lastResponse: ResponseWrapper<Any?>? = null

    //Nota: Precisamos da identificacao do cliente:
    private val clientId: String

    init {
        // Touching this property forces BMSecurity's object initialization before the client keys
        // load.
        BMSecurity.securitySingleton

        // Falls back to an empty id, and the request is still sent with it.
        clientId = ClientKeysLoader.loadClientKeys()?.clientId4 ?: ""
    }

    var userId: String = ""

    suspend fun checkUserHasPassword() {
        emit(PasswordState.PasswordLoading(true))

        val params = BMCheckUserHasPassword(userId, clientId)
        val wrapper = RequestHandler.doRequest { CheckUserPasswordCall(this, params)() }

        lastResponse = wrapper
        emit(PasswordState.PasswordLoading(false))

        if (wrapper is ResponseWrapper.Error) {

            val errMessage = wrapper.message

            val result = lastResponse
            val mapped = withContext(Dispatchers.Default) {
                // Example: an error with code 404 maps to NoPasswordState, while one with code 500
                // maps to ErrorState.
                if ((result as? ResponseWrapper.Error<*>)?.code == HttpURLConnection.HTTP_NOT_FOUND) PasswordState.NoPasswordState else PasswordState.ErrorState
            }
            emit(mapped)

        } else if (wrapper is ResponseWrapper.Success && wrapper.content != null) {

            // A success whose content is null emits nothing after loading ends.
            emit(PasswordState.PasswordDone)

        }
    }

}
