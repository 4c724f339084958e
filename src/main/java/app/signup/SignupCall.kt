package app.signup

import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.signup.epv.createPassword.CreatePasswordViewModel
import retrofit2.Response

/** The EPV sign-up request that CreatePasswordViewModel.submitSignup hands to RequestHandler. */
fun SignupCall(viewModel: CreatePasswordViewModel, request: EpvSignupRequest): suspend () -> Response<Unit?>? =
    { viewModel.services.signUpEpv(request) }
