/*
 * Forwards an OTP send request to the handler's service sendOTPAuth call and returns its result.
 */
package validate.code

import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpActionHandler
import br.com.dorvolio.ib.commons.models.OtpSendRequest

suspend fun sendOtpAuth(repository: OtpActionHandler, params: OtpSendRequest) = repository.service.sendOTPAuth(params)
