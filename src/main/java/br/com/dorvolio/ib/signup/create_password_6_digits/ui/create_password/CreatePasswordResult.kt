/*
 * Models what the create-password request can produce: a loading marker, a success carrying the
 * service response, or an error message.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password

import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsResponse

sealed class CreatePasswordResult {
    object Loading : CreatePasswordResult()
    data class SuccessCreatePassword6Digits(val successCreatePassword6Digits: CreatePassword6DigitsResponse) : CreatePasswordResult()
    data class Error(val message: String) : CreatePasswordResult()
}
