/*
 * Lists the states that the OTP fragment's render reacts to, from loading flags to errors and
 * completion.
 */
package br.com.dorvolio.ib.signup.epv.otp

sealed class EpvOtpState {
    class Loading(val loading: Boolean) : EpvOtpState()
    class Progress(val loading: Boolean) : EpvOtpState()
    class Error(val message: String) : EpvOtpState()
    class ErrorDismissed : EpvOtpState()
    object Success : EpvOtpState()
    object CodeResent : EpvOtpState()
}
