/*
 * Immutable state for six-digit password creation: an optional state type, a message that defaults
 * to empty, and an optional response.
 */
package app.signup.createpassword

import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsResponse
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePasswordState

data class CreatePassword6DigitsState(
    val stateType: CreatePasswordState? = null,
    val message: String = "",
    val createPassword6DigitsResponse: CreatePassword6DigitsResponse? = null
)
