/*
 * Lists the outcomes the processor can emit: a loading signal, an error text, or a success message
 * for a submitted step.
 */
package br.com.dorvolio.ib.legacy.forgot_password.new_password

sealed class PasswordEvent {
    object LoadingEvent : PasswordEvent()
    data class Error(val message: String) : PasswordEvent()
    data class SuccessFourDigits(val message: String) : PasswordEvent()
    data class SuccessSixDigits(val message: String) : PasswordEvent()
    data class SuccessUnlockPassword(val message: String? = null) : PasswordEvent()
}
