package app.quanoto

import br.com.dorvolio.ib.commons.models.OtpSendRequest
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler

/**
 * Forwards content to sendOTPAuth. SendOtpContinuation calls sendOTP instead.
 */
suspend fun SendOtpAuthContinuation(owner: QuanoToHandler, content: OtpSendRequest) =
    owner.services.sendOTPAuth(content)
