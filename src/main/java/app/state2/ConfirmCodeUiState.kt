package app.state2

import br.com.dorvolio.ib.commons.models.ChannelsResponse
import br.com.dorvolio.ib.commons.models.OtpSendResponse
import br.com.dorvolio.ib.commons.models.OtpValidateResponse

/** What the sign-up confirm-code screen shows: the step reached and the data of the last answer. */
data class ConfirmCodeUiState(
    val screenState: ScreenState? = null,
    val errorMessage: String = "",
    val channels: List<ChannelsResponse>? = null,
    val sendOtpResponse: OtpSendResponse? = null,
    val validateOtpResponse: OtpValidateResponse? = null,
)
