package signup.epv.otp

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.signup.epv.otp.EpvOtpState

/**
 * Adds only the services handle to MviViewModel, typed on EpvOtpState.
 */
class EpvOtpViewModel(
    val services: Services
) : MviViewModel<EpvOtpState>()
