/*
 * Routes an entered OTP code by the view model's type: ForgotPassword validates it, Profile and
 * Pix variants send it with their phone or email, and other types do nothing.
 */
package otp

import br.com.evravik.bmsecurity.models.OTPType

internal fun routeOtpRequest(viewModel: OtpViewModel, code: String) {
    when (val action = viewModel.type) {

        is OTPType.ForgotPassword -> {
            // validateOtpCodeAction is a suspend function, so it needs the coroutine that
            // viewModel.launch provides.
            viewModel.launch {
                validateOtpCodeAction(viewModel, code)
            }
        }
        is OTPType.Profile.Phone -> {
            viewModel.sendCodeWithChannel(code, action.phone)
        }
        is OTPType.Profile.Email -> {
            viewModel.sendCodeWithChannel(code, action.email)
        }
        is OTPType.Pix.Phone -> {
            viewModel.sendCodeWithChannel(code, action.phone)
        }
        is OTPType.Pix.Email -> {
            viewModel.sendCodeWithChannel(code, action.email)
        }

        else -> Unit
    }
}
