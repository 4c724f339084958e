/*
 * Closed set of outcomes for fetching channels, sending a code and validating it: each success
 * case carries its response, each error case a message.
 */
package br.com.dorvolio.ib.signup.maxima.ui.confirm_code

import br.com.dorvolio.ib.commons.models.ChannelsResponse
import br.com.dorvolio.ib.commons.models.OtpSendResponse
import br.com.dorvolio.ib.commons.models.OtpValidateResponse

sealed class ConfirmCodeResult {
    data class SuccessGetChannels(val successChannels: List<ChannelsResponse>): ConfirmCodeResult()
    data class ErrorGetChannels(val message: String): ConfirmCodeResult()
    data class SuccessSendOtp(val successSendOtp: OtpSendResponse): ConfirmCodeResult()
    data class ErrorSendOtp(val message: String): ConfirmCodeResult()
    data class SuccessValidateOtp(val successValidateOtp: OtpValidateResponse): ConfirmCodeResult()
    data class ErrorValidateOtp(val message: String): ConfirmCodeResult()
    /**
     * Loading and Idle hold no data, so each is one shared instance.
     */
    object Loading : ConfirmCodeResult()
    object Idle: ConfirmCodeResult()
}
