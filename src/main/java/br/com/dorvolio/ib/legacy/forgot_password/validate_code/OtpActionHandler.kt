/*
 * Runs the two OTP steps for a document: sending a code, then validating the code the user
 * entered. execute picks the step from the DocumentValidation subtype. The chosen method builds a
 * request, runs a service call through RequestHandler.doRequest, and emits OtpEvent values into
 * the given LiveDataScope. Each call emits Started and then one closing event: Stopped, Failure,
 * SendSuccess or ValidateSuccess. typeDigits sets the request flow and also chooses between the
 * standard call and the four-digit call.
 */
package br.com.dorvolio.ib.legacy.forgot_password.validate_code

import app.barcode.ConnectionErrorHandler
import app.form.getResetKeyForDigits
import app.state3.StateAction
import br.com.dorvolio.ib.commons.models.OtpSendRequest
import br.com.dorvolio.ib.commons.models.OtpSendResponse
import br.com.dorvolio.ib.commons.models.OtpValidateRequest
import br.com.dorvolio.ib.commons.models.OtpValidateResponse
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import androidx.lifecycle.LiveDataScope
import session.SessionExpiredHandler
import validate.code.sendOtp
import validate.code.sendOtpAuth
import validate.code.validateOtp
import validate.code.validateOtpAuth

class OtpActionHandler(val service: Services) : StateAction<DocumentValidation, OtpEvent>() {
    /**
     * DocumentOptionalValidation carries the entered code in extra, which is passed to validateOtp
     * as otp.
     */
    override suspend fun execute(collector: LiveDataScope<OtpEvent>, action: DocumentValidation) {
        when (action) {
            is DocumentValidation.DocumentTypeValidation -> sendOtp(collector, action.document, action.type, action.typeDigits)
            is DocumentValidation.DocumentOptionalValidation -> validateOtp(collector, action.document, action.extra, action.type, action.typeDigits)
        }
    }

    suspend fun sendOtp(
        collector: LiveDataScope<OtpEvent>,
        document: String,
        type: String,
        typeDigits: String
    ) {
        // Started goes out before the request, so collectors see it while the call runs.
        collector.emit(OtpEvent.Started)

        // The flow comes from the same typeDigits that picks the call below. Only the exact string
        // "FourDigits" selects the four-digit call; any other value uses the standard one.
        val request =  OtpSendRequest(
            cpfCnpj = document,
            type = type,
            flow = getResetKeyForDigits(typeDigits)
        )

        // Four-digit passwords are requested through a separate service call
        val lambda = if (typeDigits == "FourDigits") suspend { sendOtpAuth(this, request) }
        else suspend { sendOtp(this, request) }

        // The lambda is only built above and runs inside doRequest; its this is the handler, not
        // the lambda.
        val result = RequestHandler.doRequest<OtpSendResponse>(true, lambda)

        // First match wins: connection loss, then session expiry, then service error. The first
        // two emit Stopped and go to global handlers.
        when {
            result.isNotConnected -> {
                collector.emit(OtpEvent.Stopped)
                ConnectionErrorHandler.handle(AppContextHolder.getContext())
            }
            result.isSessionExpired -> {
                collector.emit(OtpEvent.Stopped)
                SessionExpiredHandler.handle(AppContextHolder.getContext())
            }
            result.hasError -> {
                // An error result must carry a message: a null message throws NullPointerException
                // instead of emitting Failure.
                collector.emit(OtpEvent.Failure(result.message!!))
            }

            else -> {
                // A missing content gives SendSuccess(null), and the mapper then supplies its
                // default text.
                collector.emit(OtpEvent.SendSuccess(result.content?.message))
            }
        }
    }

    suspend fun validateOtp(
        collector: LiveDataScope<OtpEvent>,
        document: String,
        otp: String?,
        type: String,
        typeDigits: String
    ) {
        collector.emit(OtpEvent.Started)

        // A null otp is sent as an empty code, so the request is still made.
        val request = OtpValidateRequest(
            cpfCnpj = document,
            code = otp.orEmpty(),
            type = type,
            flow = getResetKeyForDigits(typeDigits)
        )

        // Four-digit passwords are validated through a separate service call
        val lambda = if (typeDigits == "FourDigits") suspend { validateOtpAuth(this, request) }
        else suspend { validateOtp(this, request) }

        val result = RequestHandler.doRequest<OtpValidateResponse>(true, lambda)

        // Same precedence and non-null message rule as in sendOtp. On success it reports the
        // response description, or null when content is absent.
        when {
            result.isNotConnected -> {
                collector.emit(OtpEvent.Stopped)
                ConnectionErrorHandler.handle(AppContextHolder.getContext())
            }
            result.isSessionExpired -> {
                collector.emit(OtpEvent.Stopped)
                SessionExpiredHandler.handle(AppContextHolder.getContext())
            }
            result.hasError -> collector.emit(OtpEvent.Failure(result.message!!))
            else -> collector.emit(OtpEvent.ValidateSuccess(result.content?.description))
        }
    }
}
