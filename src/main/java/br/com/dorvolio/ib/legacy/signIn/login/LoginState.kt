/*
 * Defines the closed set of states for the login screen. It has placeholder objects, error cases
 * that carry a message and usually a status, and success cases that wrap response models. Because
 * the class is sealed, a when over LoginState can be exhaustive without an else branch. The data
 * class cases compare by value.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.GetDocumentNumberResponse
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousResponse
import br.com.dorvolio.ib.commons.models.LoginResponse
import br.com.dorvolio.ib.commons.models.ProductClient
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.models.TermsPendingResponse

sealed class LoginState {
    object Empty : LoginState()
    object Loading : LoginState()
    object Cancelled : LoginState()
    /**
     * These three message-and-status errors have the same shape, so only their class tells them
     * apart.
     */
    data class Error(val message: String, val status: String) : LoginState()
    data class ErrorLoginBiometric(val message: String, val status: String) : LoginState()
    data class ErrorAnonymous(val message: String, val status: String) : LoginState()
    /**
     * ErrorCheck is the only error case that carries no status.
     */
    data class ErrorCheck(val message: String) : LoginState()
    data class UnknownDevice(val unknownDevice: LoginResponse) : LoginState()
    data class SuccessTokenAnonymous(val success: GetTokenAnonymousResponse) : LoginState()
    data class SuccessCheckDocument(val successCheckDocument: GetDocumentNumberResponse) : LoginState()
    data class SuccessLogin(val successLogin: LoginResponse) : LoginState()
    data class SuccessLoginBiometric(val successLoginBiometric: LoginResponse) : LoginState()
    /**
     * The account list here is non-null, unlike the lists in the product and pending-terms cases.
     */
    data class SuccessAccount(val accounstList: List<AccountInfo>) : LoginState()
    data class SuccessProductClient(val productsList: List<ProductClient>?) : LoginState()
    data class SuccessTermsPending(val termsPending: List<TermsPendingResponse>?) : LoginState()
    data class SuccessTermsGeneralCondition(val termsResponse: TermsModelResponse?) : LoginState()
    object Unauthenticated : LoginState()
    object Idle : LoginState()
}
