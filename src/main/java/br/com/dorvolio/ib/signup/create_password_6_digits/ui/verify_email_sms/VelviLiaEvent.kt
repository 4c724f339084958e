/*
 * Outcomes reported by VelviLiaUseCase: each request gets a loading object, then either a success
 * event wrapping the response or an error event carrying a message.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms

import br.com.dorvolio.ib.commons.models.OtpValidateResponse
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsResponse

/**
 * Loading states are objects because they carry no data.
 */
sealed class VelviLiaEvent {
    object SendOtpLoading : VelviLiaEvent()
    data class SuccessSendOtp(val successSendOtp: RegisterEmailSmsResponse) : VelviLiaEvent()
    data class ErrorSendOtp(val message: String) : VelviLiaEvent()
    object ValidateOtpLoading : VelviLiaEvent()
    data class SuccessValidateOtp(val successValidateOtp: OtpValidateResponse) : VelviLiaEvent()
    data class ErrorValidateOtp(val message: String) : VelviLiaEvent()
}
