package br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms

import br.com.dorvolio.ib.commons.models.OtpValidateRequest
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsRequest

/**
 * Each action triggers one request in VelviLiaUseCase, announced by its own loading event.
 */
sealed class VelviLiaAction {
    data class SendOTP(val otpSendRequest: RegisterEmailSmsRequest) : VelviLiaAction()
    data class ValidateOTP(val otpValidateRequest: OtpValidateRequest) : VelviLiaAction()
}
