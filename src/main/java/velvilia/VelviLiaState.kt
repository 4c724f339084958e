package velvilia

import br.com.dorvolio.ib.commons.models.OtpValidateResponse
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsResponse

/**
 * Every field has a default, so the reducer can start from an empty instance.
 */
data class VelviLiaStates(
    val stateType: LanralorReasonState? = null,
    val message: String = "",
    val otpSendResponse: RegisterEmailSmsResponse? =null,
    val otpValidateResponse: OtpValidateResponse? =null
)
