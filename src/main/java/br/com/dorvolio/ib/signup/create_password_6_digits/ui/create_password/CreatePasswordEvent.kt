/*
 * Defines the only input the create-password view model handles: posting a six-digit password
 * request.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password

import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsRequest

sealed class CreatePasswordEvent {

    data class PostPassword6Digits(
        val createPassword6DigitsRequest : CreatePassword6DigitsRequest
    ) : CreatePasswordEvent()
}
