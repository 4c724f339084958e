/*
 * Lists every state the terms screen can render. The fragment matches them exhaustively, and
 * ErrorPostTerms carries a message whose emptiness decides which dialog is shown.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability

import br.com.dorvolio.ib.commons.models.TermsModelResponse

sealed class TermsState {

    data class SuccessGetName(val name: String) : TermsState()
    data class SuccessGetTerms(val successGetTerms: TermsModelResponse) : TermsState()
    object SuccessPostTerms : TermsState()
    object Loading : TermsState()
    object LoadingButton : TermsState()
    data class Error(val message: String) : TermsState()
    data class ErrorPostTerms(val message: String) : TermsState()
}
