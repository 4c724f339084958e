package app.forgotpassword

import br.com.evravik.bmsecurity.models.BMForgotPasswordResponse

sealed class ForgotPasswordState {

    /**
     * success is not kept as a property, so observers can't read the response from this state.
     */
    class Success(success: BMForgotPasswordResponse) : ForgotPasswordState()
    class Error(val message: String) : ForgotPasswordState()
    class Loading(val loading: Boolean) : ForgotPasswordState()
}
