/*
 * States the password-creation flow emits: a loading toggle, an error with its message, or
 * success.
 */
package app.createpassword

sealed class PasswordViewState {
    object Success : PasswordViewState()
    class Error(val message: String) : PasswordViewState()
    class Loading(val loading: Boolean) : PasswordViewState()
}
