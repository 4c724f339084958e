/*
 * Defines the one action PersonalDataHandler handles: validating a sign-up request, treated as a
 * non-account user by default.
 */
package br.com.dorvolio.ib.signup.maxima.ui.personal_data

import br.com.dorvolio.ib.commons.models.SignUpValidateRequest

sealed class LanralorReasonState {
    data class ValidateUser(
            val signUpValidateRequest: SignUpValidateRequest,
            val isNonAccount: Boolean = true
    ) : LanralorReasonState()
}
