/*
 * Events that the confirm-code handler dispatches on: each wraps the request for one OTP call,
 * either fetching delivery channels, sending a code or validating one.
 */
package br.com.dorvolio.ib.signup.maxima.ui.confirm_code

import br.com.dorvolio.ib.commons.models.ChannelsRequest
import br.com.dorvolio.ib.commons.models.OtpSendRequest
import br.com.dorvolio.ib.commons.models.OtpValidateRequest

sealed class ConfirmCodeEvent {
    data class GetChannels(val channelsRequest: ChannelsRequest) : ConfirmCodeEvent()
    data class SendOTP(val otpSendRequest: OtpSendRequest) : ConfirmCodeEvent()
    data class ValidateOTP(val otpValidateRequest: OtpValidateRequest) : ConfirmCodeEvent()
}
