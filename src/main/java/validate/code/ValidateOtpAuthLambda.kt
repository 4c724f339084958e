/*
 * Passes an OTP validation request straight to the handler's service validateOTPAuth call and
 * returns its result.
 */
package validate.code

import br.com.dorvolio.ib.commons.models.OtpValidateRequest
import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpActionHandler

suspend fun validateOtpAuth(repository: OtpActionHandler, params: OtpValidateRequest) = repository.service.validateOTPAuth(params)
