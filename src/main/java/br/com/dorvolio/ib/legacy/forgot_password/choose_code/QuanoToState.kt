/*
 * Screen states the mapper produces; ChannelsState keeps an empty string for a channel that was
 * not returned.
 */
package br.com.dorvolio.ib.legacy.forgot_password.choose_code

sealed class QuanoToState {
    object LoadingState : QuanoToState()
    data class ChannelsState(val email: String = "", val sms: String = "") : QuanoToState()
    object EmailOtp : QuanoToState()
    object SmsOtp : QuanoToState()
    class ErrorState(val message: String) : QuanoToState()
}
