/*
 * Three states the fragment renders: a loading flag, a successful response, or an error message.
 */
package br.com.dorvolio.ib.legacy.forgot_password.validate_infos

import br.com.dorvolio.ib.commons.models.ForgotPasswordResponse

sealed class ViewState {
    class Loading(val loading: Boolean) : ViewState()
    class Success(val success: ForgotPasswordResponse) : ViewState()
    class Error(val message: String) : ViewState()
}
