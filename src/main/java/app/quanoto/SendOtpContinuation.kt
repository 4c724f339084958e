package app.quanoto

import br.com.dorvolio.ib.commons.models.OtpSendRequest
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler

/**
 * Forwards content to sendOTP. SendOtpAuthContinuation calls sendOTPAuth instead.
 */
suspend fun SendOtpContinuation(owner: QuanoToHandler, content: OtpSendRequest) =
    owner.services.sendOTP(content)
