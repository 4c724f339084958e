/*
 * Models what the new-password screen shows: loading, a success state for each step, or an error
 * message.
 */
package br.com.dorvolio.ib.legacy.forgot_password.new_password

sealed class PasswordViewState {
    object LoadingState : PasswordViewState()
    class FourDigitsSuccessState(val message: String) : PasswordViewState()
    class UnlockSuccessState : PasswordViewState() {
        /**
         * Must be assigned after construction, because reading it first throws
         * UninitializedPropertyAccessException.
         */
        lateinit var message: String
    }
    class SixDigitsSuccessState(val message: String) : PasswordViewState()
    class ErrorState(val message: String) : PasswordViewState()
}
