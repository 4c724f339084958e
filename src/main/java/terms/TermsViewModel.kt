/*
 * Starts the terms load on construction, then fetches the name and posts the signature on demand,
 * each through the view model's launch.
 */
package terms

import app.event.MviViewModel
import benefits.di.BenefitsServices
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability.TermsState
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability.getTerms
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability.getUserName
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability.postTerms as sendTerms

/** The terms-of-responsibility screen: loads the terms on creation, then the user's name, and posts the signature. */
class TermsViewModel(services: BenefitsServices) : MviViewModel<TermsState>() {
    val repository = services
    var terms: TermsModelResponse? = null

    init {
        launch { getTerms() }
    }

    fun getName(userId: String) = launch { getUserName(userId) }

    /**
     * The sendTerms alias keeps this call on the imported function; a plain postTerms call here
     * would resolve to this member and recurse.
     */
    fun postTerms(signature: String) = launch { sendTerms(signature) }
}
