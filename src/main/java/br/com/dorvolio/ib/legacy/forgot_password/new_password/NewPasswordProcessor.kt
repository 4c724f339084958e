/*
 * Turns new-password actions into backend calls and reports each outcome as a PasswordEvent
 * through a LiveData scope. execute sends each action to one of three submit methods, and all
 * three follow the same steps. They emit LoadingEvent, run the service call through
 * RequestHandler, then map the response to an event or pass it to a global handler. The class
 * holds no state besides the injected Services.
 */
package br.com.dorvolio.ib.legacy.forgot_password.new_password

import app.barcode.ConnectionErrorHandler
import app.state3.StateAction
import br.com.dorvolio.ib.commons.models.ForgotPasswordResponse
import br.com.dorvolio.ib.commons.models.FourDigitsRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.SixDigitsRequest
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import androidx.lifecycle.LiveDataScope

class NewPasswordProcessor(private val services: Services) : StateAction<Any, PasswordEvent>() {
    override suspend fun execute(collector: LiveDataScope<PasswordEvent>, action: Any) {
        // The unchecked cast throws ClassCastException for any action that is not a
        // NewPasswordAction. The when needs no else branch because the sealed class has exactly
        // these three subclasses.
        when (val forgotPasswordAction = action as NewPasswordAction) {
            is NewPasswordAction.SubmitFourDigits -> submitFourDigits(
                collector,
                forgotPasswordAction.request
            )
            is NewPasswordAction.SubmitSixDigits -> submitSixDigits(
                collector,
                forgotPasswordAction.request
            )
            is NewPasswordAction.SubmitUnlock -> submitUnlock(collector,
                forgotPasswordAction.request)
        }
    }

    private suspend fun submitFourDigits(
        collector: LiveDataScope<PasswordEvent>,
        request: FourDigitsRequest
    ) {
        // Emitted before the request so observers can show progress while the suspend call runs.
        collector.emit(PasswordEvent.LoadingEvent)
        val response: ResponseWrapper<ForgotPasswordResponse> = RequestHandler.instance.doRequest(true)
        {
            services.validateFourDigits(request)
        }

        when {
            // The checks run in this order, so a disconnected response never reaches the error
            // branch, even if hasError is also set. In the first two branches nothing follows
            // LoadingEvent, because the global handlers react instead of the collector.
            response.isNotConnected -> ConnectionErrorHandler.handle(AppContextHolder.get())
            response.isSessionExpired -> SessionExpiredHandler.handle(AppContextHolder.get())
            // The !! calls throw NullPointerException if an error response has no message or a
            // successful one has no content.
            response.hasError -> collector.emit(PasswordEvent.Error(response.message!!))
            else -> collector.emit(PasswordEvent.SuccessFourDigits(response.content!!.message))
        }
    }

    private suspend fun submitSixDigits(
        collector: LiveDataScope<PasswordEvent>,
        request: SixDigitsRequest
    ) {
        collector.emit(PasswordEvent.LoadingEvent)
        val response: ResponseWrapper<ForgotPasswordResponse> = RequestHandler.instance.doRequest(true)
        {
            services.validateSixDigits(request)
        }

        when {
            response.isNotConnected -> ConnectionErrorHandler.handle(AppContextHolder.get())
            response.isSessionExpired -> SessionExpiredHandler.handle(AppContextHolder.get())
            response.hasError -> collector.emit(PasswordEvent.Error(response.message!!))
            else -> collector.emit(PasswordEvent.SuccessSixDigits(response.content!!.message))
        }
    }

    /**
     * Same flow as submitSixDigits but calls validateUnlockPassword. On success it emits
     * SuccessSixDigits, the same event type submitSixDigits emits.
     */
    private suspend fun submitUnlock(
        collector: LiveDataScope<PasswordEvent>,
        request: SixDigitsRequest
    ) {
        collector.emit(PasswordEvent.LoadingEvent)
        val response: ResponseWrapper<ForgotPasswordResponse> = RequestHandler.instance.doRequest(true)
        {
            services.validateUnlockPassword(request)
        }

        when {
            response.isNotConnected -> ConnectionErrorHandler.handle(AppContextHolder.get())
            response.isSessionExpired -> SessionExpiredHandler.handle(AppContextHolder.get())
            response.hasError -> collector.emit(PasswordEvent.Error(response.message!!))
            else -> collector.emit(PasswordEvent.SuccessSixDigits(response.content!!.message))
        }
    }
}
