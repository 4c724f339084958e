/*
 * Defines the three requests the new-password screen can submit. Each carries the request object
 * that the processor passes to its matching service call.
 */
package br.com.dorvolio.ib.legacy.forgot_password.new_password

import br.com.dorvolio.ib.commons.models.FourDigitsRequest
import br.com.dorvolio.ib.commons.models.SixDigitsRequest

internal sealed class NewPasswordAction {
    class SubmitFourDigits(val request: FourDigitsRequest) : NewPasswordAction()
    class SubmitSixDigits(val request: SixDigitsRequest) : NewPasswordAction()
    class SubmitUnlock(val request: SixDigitsRequest) : NewPasswordAction()
}
