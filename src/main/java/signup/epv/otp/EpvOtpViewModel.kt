package signup.epv.otp

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.signup.epv.otp.EpvOtpState
import br.com.dorvolio.ib.signup.epv.otp.OtpValidateCoroutine

/**
 * Adds only the services handle to MviViewModel, typed on EpvOtpState.
 */
class EpvOtpViewModel(
    val services: Services
) : MviViewModel<EpvOtpState>() {
    /** Checks the code sent to the sign-up's phone for this document (the screen's confirm button). */
    fun validateCode(document: String, code: String) = launch { OtpValidateCoroutine(document, code) }
}
