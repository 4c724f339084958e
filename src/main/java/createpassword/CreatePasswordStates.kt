/*
 * Holds one immutable snapshot of the password-creation screen, in which every field defaults to
 * null or an empty message.
 */
package createpassword

import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsResponse
import br.com.dorvolio.ib.commons.models.GetTokenAnonymousResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.signup.maxima.ui.create_password.PasswordCreationState

/**
 * Because every field has a default, a state can name only the fields it carries, and copy() can
 * change one field.
 */
data class CreatePasswordStates(
    val stateType: PasswordCreationState? = null,
    val message: String = "",
    val createPasswordResponse: CreatePassword6DigitsResponse? = null,
    val terms: TermsModelResponse? = null,
    val successAnonymous: GetTokenAnonymousResponse? = null
)
