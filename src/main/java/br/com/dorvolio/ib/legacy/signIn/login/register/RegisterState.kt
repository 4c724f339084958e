/*
 * Closed set of states emitted by the register actions. Loading, Idle and NoConnection carry
 * nothing, ErrorState carries a message, and each success state carries the response it came from.
 */
package br.com.dorvolio.ib.legacy.signIn.login.register

import br.com.dorvolio.ib.commons.models.GetDocumentNumberResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse

sealed class RegisterState {
    object Loading : RegisterState()
    object Idle : RegisterState()
    object NoConnection : RegisterState()
    /**
     * The message is empty when the response carried none, because the actions pass an empty
     * string for null.
     */
    data class ErrorState(val message: String) : RegisterState()
    data class SuccessCheckDocument(val successCheckDocument : GetDocumentNumberResponse) : RegisterState()
    data class SuccessGetTermsPrivacy(val terms: TermsModelResponse) : RegisterState()
    data class SuccessGetTermsGeneralAccount(val terms: TermsModelResponse) : RegisterState()
    data class SuccessGetTermsConditions(val terms: TermsModelResponse) : RegisterState()
}
