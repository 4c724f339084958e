/*
 * Signup submission states: loading, success, or an error carrying a message and an optional
 * status code.
 */
package br.com.dorvolio.ib.signup.unico.ui.success

sealed class SignupState {
    object Loading : SignupState()
    object Success : SignupState()
    data class Error(val message: String, val statusCode: Int?) : SignupState()
}
