/*
 * Turns the view model's stored last response into a password state, or starts a fresh check when
 * none is stored. With no stored response it only calls checkUserHasPassword and emits nothing
 * itself. Otherwise it classifies the response on Dispatchers.Default and emits one state.
 */
package app.password

import br.com.evravik.bmnetwork.network.ResponseWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class PasswordCheckFlowCollector(
    private val repository: CheckPasswordViewModel
) {
    suspend operator fun invoke() {
        with(repository) {
            // The local copy gives the null check and the later type checks one stable value to
            // smart-cast.
            val lastResponse = lastResponse
            if (lastResponse == null) {

                checkUserHasPassword()

            } else with(lastResponse) {

                val state = withContext(Dispatchers.Default) {
                    // An error with status 404 maps to NoPasswordState, any other error to
                    // ErrorState, and a success to PasswordDone.
                    when ((lastResponse as? ResponseWrapper.Error<*>)?.code) {
                        HttpURLConnection.HTTP_NOT_FOUND -> PasswordState.NoPasswordState
                        else -> if (lastResponse is ResponseWrapper.Error<*>) PasswordState.ErrorState else PasswordState.PasswordDone
                    }
                }

                emit(state)

            }
        }
    }
}
