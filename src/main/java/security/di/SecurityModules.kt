/*
 * Koin modules for the OTP, password and forgot-password flows. Each module registers its API as a
 * single instance built from the Retrofit found in the graph. Each module also defines scopes
 * keyed by fragment type, with a view model declared in each scope. A fragment can resolve only
 * the view model declared for its own scope, so moving a declaration changes which screens can
 * inject it.
 */
package security.di

import androidx.lifecycle.SavedStateHandle
import otp.OtpViewModel as ConfirmOtpViewModel
import app.createpassword.CreatePasswordViewModel
import app.forgotpassword.ForgotPasswordViewModel
import app.otp.OtpViewModel
import app.password.CheckPasswordViewModel
import app.security.fourdigits.NewPasswordViewModel
import app.security.password.PasswordViewModel
import br.com.evravik.bmsecurity.ui.authenticate.checkHasPassword.CheckHasPasswordFragment
import br.com.evravik.bmsecurity.ui.authenticate.checkPassword.VelneTorFragment
import br.com.evravik.bmsecurity.ui.authenticate.createPassword.CreatePassword4DigitsFragment
import br.com.evravik.bmsecurity.ui.forgotPassword.newPassword.NewPasswordFragment
import br.com.evravik.bmsecurity.ui.forgotPassword.validateInfo.ValidateInfoFragment
import br.com.evravik.bmsecurity.ui.otp.chooseOtp.ChooseOtpFragment
import br.com.evravik.bmsecurity.ui.otp.confirmOtp.ConfirmOtpFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import security.api.ForgotPasswordApi
import security.api.OtpApi
import security.api.PasswordValidationApi

val otpModule = module {
    // The Retrofit instance must be registered in some other loaded module; otherwise resolving
    // OtpApi fails.
    single<OtpApi> { get<Retrofit>().create(OtpApi::class.java) }
    scope<ChooseOtpFragment> {
        viewModel { OtpViewModel(get()) }
    }
    scope<ConfirmOtpFragment> {
        // ConfirmOtpViewModel is the import alias for otp.OtpViewModel, a separate class from the
        // app.otp.OtpViewModel used for ChooseOtpFragment.
        viewModel { ConfirmOtpViewModel(get()) }
    }
}

val passwordModule = module {
    single<PasswordValidationApi> { get<Retrofit>().create(PasswordValidationApi::class.java) }
    scope<CheckHasPasswordFragment> {
        viewModel { CheckPasswordViewModel(get()) }
    }
    scope<VelneTorFragment> {
        viewModel { PasswordViewModel(get()) }
    }
    scope<CreatePassword4DigitsFragment> {
        // The SavedStateHandle must be passed as a parameter when this view model is requested,
        // and the second constructor argument is resolved from the graph.
        viewModel { (handle: SavedStateHandle) -> CreatePasswordViewModel(handle, get()) }
    }
}

val forgotPasswordModule = module {
    // Like the other APIs here, this one is created once and shared by every scope that asks for
    // it.
    single<ForgotPasswordApi> {
        get<Retrofit>().create(ForgotPasswordApi::class.java)
    }
    scope<ValidateInfoFragment> {
        viewModel { ForgotPasswordViewModel(get()) }
    }
    scope<NewPasswordFragment> {
        viewModel { NewPasswordViewModel(get()) }
    }
}
