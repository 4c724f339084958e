/*
 * Turns a check-has-password response into the screen state that decides whether the user creates,
 * enters or is shown an error about a password.
 */
package password

import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.password_4_digits.check_has_password.CheckHasPasswordState
import br.com.dorvolio.ib.password_4_digits.check_has_password.CheckHasPasswordUseCase
import java.net.HttpURLConnection

internal class MapResponseLambda(
    private val  repository: CheckHasPasswordUseCase,
    private val response: ResponseWrapper<*>,
) {
    operator fun invoke(): CheckHasPasswordState{
        return when (response.status) {
            // The 404 status is checked before hasError, so a 404 always means creating a
            // password. For example, status 404 with hasError true still gives
            // CreatePasswordState.
            HttpURLConnection.HTTP_NOT_FOUND -> CheckHasPasswordState.CreatePasswordState
            else ->
                if (response.hasError)
                    // Any error response must carry a message, or the !! throws
                    // NullPointerException. For example, status 500 with message "x" gives
                    // ErrorState("x").
                    CheckHasPasswordState.ErrorState(response.message!!)
                else
                    CheckHasPasswordState.ValidatePasswordState
        }


    }
}
