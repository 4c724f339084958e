/*
 * Handles the post-password event by emitting Loading and running the service call through
 * RequestHandler. It then hands session expiry or lost connectivity to app-wide handlers, or emits
 * an error or success result. CreatePasswordMapper takes this class as its dispatcher and reduces
 * these results into screen state.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password

import benefits.di.BenefitsServices
import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import androidx.lifecycle.LiveDataScope
import session.SessionExpiredHandler
import app.state3.StateAction

class CreatePasswordViewModel(
    private val repository: BenefitsServices,
) : StateAction<CreatePasswordEvent, CreatePasswordResult>() {

    override suspend fun execute(
        producer: LiveDataScope<CreatePasswordResult>,
        event: CreatePasswordEvent
    ) {
        when (event) {
            is CreatePasswordEvent.PostPassword6Digits -> {
                // Loading goes out before the request so progress can show while the call runs.
                producer.emit(CreatePasswordResult.Loading)
                val resultCreatePassword6Digits =
                    RequestHandler.instance.doRequest(true, {
                        repository.service.postCreatePassword6Digits(
                            event.createPassword6DigitsRequest
                        )
                    })
                // Session expiry and lost connection are checked before hasError, and neither
                // emits a result, so the last emitted value stays Loading.
                if (resultCreatePassword6Digits.isSessionExpired) {
                    SessionExpiredHandler.handle(AppContextHolder.get())
                } else if (resultCreatePassword6Digits.isNotConnected) {
                    ConnectionErrorHandler.show(AppContextHolder.get())
                } else if (resultCreatePassword6Digits.hasError) {
                    producer.emit(
                        CreatePasswordResult.Error(resultCreatePassword6Digits.message!!)
                    )
                } else {
                    // Any outcome without expiry, connection loss or an error flag is treated as
                    // success.
                    producer.emit(
                        CreatePasswordResult.SuccessCreatePassword6Digits(
                            resultCreatePassword6Digits.content!! as CreatePassword6DigitsResponse
                        )
                    )
                }
            }
        }
    }
}
