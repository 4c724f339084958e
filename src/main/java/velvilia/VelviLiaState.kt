/*
 * Holds the data for the code-check screen: the step it shows, plus the message and responses that
 * the reducer fills in. All fields start empty or null.
 */
package velvilia

import br.com.dorvolio.ib.commons.models.OtpValidateResponse
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsResponse

data class VelviLiaState(
    val stateType: VelviLiaStateType? = null,
    val message: String = "",
    val otpSendResponse: RegisterEmailSmsResponse? =null,
    val otpValidateResponse: OtpValidateResponse? =null
)

/** Which step of the e-mail/SMS code check the screen shows. */
sealed class VelviLiaStateType {
    object Loading : VelviLiaStateType()
    object LoadStateResend : VelviLiaStateType()
    object SuccessSendOtp : VelviLiaStateType()
    object ErrorSendOtp : VelviLiaStateType()
    object SuccessValidateOtp : VelviLiaStateType()
    object ErrorValidateOtp : VelviLiaStateType()
}
