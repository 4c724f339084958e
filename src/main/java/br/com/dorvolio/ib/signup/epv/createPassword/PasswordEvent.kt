/*
 * One-time signals from the create-password view model; ErrorEvent carries terms-loading failures,
 * FetchErrorEvent carries failures from posting terms.
 */
package br.com.dorvolio.ib.signup.epv.createPassword

import br.com.dorvolio.ib.commons.models.TermsModelResponse

sealed class PasswordEvent {
    class TermsEvent(val terms: TermsModelResponse) : PasswordEvent()
    class ErrorEvent(val message: String) : PasswordEvent()
    class LoadingEvent(val isLoading: Boolean) : PasswordEvent()
    object ClearEvent : PasswordEvent()
    class FetchErrorEvent(val message: String) : PasswordEvent() {
    }
}
