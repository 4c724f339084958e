package br.com.dorvolio.ib.signup.maxima.ui.personal_data

import br.com.dorvolio.ib.commons.models.SignUpValidateResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse

/**
 * States emitted by LookupKey. Loading always comes first, then a result or nothing if a global
 * handler took over.
 */
sealed class CreatePasswordViewModel {

    object Loading : CreatePasswordViewModel()

    data class SuccessValidateUser(val successValidate: SignUpValidateResponse) : CreatePasswordViewModel()
    /**
     * Also emitted when posting the terms fails, so both requests report errors through this one
     * state.
     */
    data class ErrorValidateUser(val message: String) : CreatePasswordViewModel()

    data class SuccessGetTerms(val successGetTerms: TermsModelResponse) : CreatePasswordViewModel()
    data class ErrorGetTerms(val message: String) : CreatePasswordViewModel()

}
