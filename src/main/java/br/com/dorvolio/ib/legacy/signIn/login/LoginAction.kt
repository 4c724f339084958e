/*
 * Lists the login flow's actions as a closed set, so a when over LoginAction can cover every case
 * without else. The object cases carry no data. The data classes wrap the request or document
 * string their action needs, and they compare by that payload.
 */
package br.com.dorvolio.ib.legacy.signIn.login

import br.com.dorvolio.ib.commons.models.GetDocumentNumberRequest
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousRequest
import br.com.dorvolio.ib.commons.models.LoginRequest

sealed class LoginAction {
    object ResetAction : LoginAction()
    data class GetCheckDocument(val getDocumentNumberRequest: GetDocumentNumberRequest) : LoginAction()
    object ClearAction : LoginAction()
    object CancelAction : LoginAction()
    data class GetTokenAnonymous(val getTokenAnonymous: GetTokenAnonymousRequest) : LoginAction()
    data class Login(val loginRequest: LoginRequest) : LoginAction()
    data class LoginBiometric(
        val loginRequest: LoginRequest
    ) : LoginAction()

    data class PostTermsGeneralCondition(val cpfCnpj: String) : LoginAction()
    object DismissAction : LoginAction()
}
