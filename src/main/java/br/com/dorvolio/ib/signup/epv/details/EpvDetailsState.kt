/*
 * The three states the details screen renders: loading, error message, and OTP navigation.
 */
package br.com.dorvolio.ib.signup.epv.details

sealed class EpvDetailsState {
    class LoadingState(val loading:Boolean): EpvDetailsState()
    class ErrorState(val message:String): EpvDetailsState()
    object NavigateToOtpState: EpvDetailsState()
}
