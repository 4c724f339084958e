/*
 * Lists the states ValidateOtpFragment renders: three without data and three that carry an error
 * message or a loading flag.
 */
package br.com.dorvolio.ib.profile.validateOtp

sealed class ValidateOtpState {
    object IdleState : ValidateOtpState()
    object ValidateSuccessState : ValidateOtpState()
    object NavigateSuccessState : ValidateOtpState()
    class ErrorState(val message: String) : ValidateOtpState()
    class LoadingState(val loading: Boolean) : ValidateOtpState()
    class ResendLoadingState(val resendLoading: Boolean) : ValidateOtpState()
}
