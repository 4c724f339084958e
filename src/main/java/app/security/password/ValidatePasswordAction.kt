/*
 * Runs one password check. It emits loading, encrypts the password and sends it with the view
 * model's client id and document through RequestHandler. It then emits loading off, followed by
 * either an error or, after the returned access token is stored, Completed. The document is read
 * when the request is built, so it must be set before the call.
 */
package app.security.password

import app.security.password.ValidationState.Completed
import app.security.password.ValidationState.Error
import app.security.password.ValidationState.Loading
import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.models.BMPasswordValidationRequest
import br.com.evravik.cryptomaster.NativeLib
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.validatePasswordAction(
    feature: PasswordViewModel,
    password: String
) = feature.apply {
    emit(Loading(true))
    with(BMSecurity.encrypt(password)) {
        val request = BMPasswordValidationRequest(
            feature.clientId,
            feature.document,
            this
        )
        val wrapper = RequestHandler.doRequest {
            service.validatePassword(
                NativeLib.dc("djEvZm91cmRpZ2l0cy9zaWduaW4.").toString(),
                request,
                BMNetwork.networkPathUtils.authPath.toString()
            )
        }
        // Loading is cleared before the outcome, so observers see Loading(false) followed by Error
        // or Completed.
        emit(Loading(false))
        when (wrapper) {
            is ResponseWrapper.Error -> emit(Error(wrapper.message))
            is ResponseWrapper.Success -> wrapper.content?.also {
                val token = "Bearer ${it.accessToken}"
                // The token is saved with its Bearer prefix; if securePref is null nothing is
                // stored, but Completed is still emitted.
                BMSecurity.securePref?.put("maxima_transaction_token", token)
                emit(Completed)
            }
        }
    }
}
