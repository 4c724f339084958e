package br.com.dorvolio.ib.signup.maxima.ui.personal_data

import br.com.dorvolio.ib.commons.models.SignUpValidateResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse

/**
 * States emitted by PersonalDataHandler. Loading always comes first, then a result or nothing if a global
 * handler took over.
 */
sealed class PersonalDataResult {

    object Loading : PersonalDataResult()

    data class SuccessValidateUser(val successValidate: SignUpValidateResponse) : PersonalDataResult()
    /**
     * Also emitted when posting the terms fails, so both requests report errors through this one
     * state.
     */
    data class ErrorValidateUser(val message: String) : PersonalDataResult()

    data class SuccessGetTerms(val successGetTerms: TermsModelResponse) : PersonalDataResult()
    data class ErrorGetTerms(val message: String) : PersonalDataResult()

}
