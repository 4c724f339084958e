package app.forgotpassword

import br.com.evravik.bmsecurity.models.BMForgotPasswordResponse

sealed class ForgotPasswordState {

    /**
     * success is kept as a property, so observers can read the response from this state.
     */
    class Success(val success: BMForgotPasswordResponse) : ForgotPasswordState()
    class Error(val message: String) : ForgotPasswordState()
    class Loading(val loading: Boolean) : ForgotPasswordState()
}
