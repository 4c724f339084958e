/*
 * Turns the form's ValidationData into a ValidateUserInfoRequest using the owner's documentNumber.
 * It then runs the owner's validateUser while switching its loading flag.
 */
package user.validation

import br.com.dorvolio.ib.commons.models.ValidateUserInfoRequest
import validation.ValidationData

suspend fun validateUserInfoCoroutine(
    request: ValidationData, owner: UserValidationViewModel) {

    // The birth date arrives as day/month/year and is sent as year-month-day
    val birthDate = request.birthDate
        .split("/")
        .reversed()
        .joinToString("-")

    // For example, "05/03/1990" becomes "1990-03-05", and input without slashes passes through
    // unchanged.
    val body = ValidateUserInfoRequest(
        document = owner.documentNumber,
        birthDate = birthDate,
        mothersName = request.motherName,
        renda = request.renda
    )
    owner.loading.value = true
    owner.validateUser(body)
    owner.loading.value = false
}
