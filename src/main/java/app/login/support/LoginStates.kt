/*
 * An immutable snapshot of login state. Every field has a default, so a state can be built by
 * naming only the fields it sets.
 */
package app.login.support

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.GetDocumentNumberResponse
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousResponse
import br.com.dorvolio.ib.commons.models.LoginResponse
import br.com.dorvolio.ib.commons.models.ProductClient
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.models.TermsPendingResponse
import br.com.dorvolio.ib.legacy.signIn.login.LoginStateType

import app.ui.support.DialogData

/**
 * termsPending defaults to an empty list, not null, and message defaults to an empty string.
 * Checks for "not loaded" therefore differ from those on the null-default fields.
 */
data class LoginStates(
    val stateType: LoginStateType? = null,
    val message: String = "",
    val successAnonymous: GetTokenAnonymousResponse? = null,
    val successCheckDocument: GetDocumentNumberResponse? = null,
    val loginResponse: LoginResponse? = null,
    val accountsList: List<AccountInfo>? = null,
    val productsList: List<ProductClient>? = null,
    val statusSignIn: Pair<Int, DialogData>? = null,
    val successGetTerms: TermsModelResponse? = null,
    val termsPending: List<TermsPendingResponse>? = emptyList(),
)
