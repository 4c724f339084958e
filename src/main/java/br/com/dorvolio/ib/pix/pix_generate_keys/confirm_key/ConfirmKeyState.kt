/*
 * Lists the screen states the confirm-key fragment renders. The two success states take a response
 * but do not keep it, so rendering cannot read it.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key

import br.com.dorvolio.ib.commons.models.OtpSendKeyPixResponse

sealed class ConfirmKeyState {
    class SendOtpLoadingState(val loading: Boolean): ConfirmKeyState()
    class ResendLoadingState(val loading: Boolean): ConfirmKeyState()
    class SendOtpSuccessState(successSendOtp: OtpSendKeyPixResponse): ConfirmKeyState()
    class ConfirmSuccessState(successConfirmKey: OtpSendKeyPixResponse) : ConfirmKeyState()
    class FailureState(val message: String) : ConfirmKeyState()
    class ErrorState(val message: String) : ConfirmKeyState()
}
