/*
 * Screen states for render: Loading toggles the spinner, Error carries a possibly empty message,
 * and Success carries the fetched questions.
 */
package br.com.dorvolio.ib.investments.suitability.intro

import br.com.dorvolio.ib.commons.models.SuitabilityQuestions

sealed class SuitabilityTipsState {
    class Loading(val isLoading: Boolean) : SuitabilityTipsState()
    class Error(val message: String) : SuitabilityTipsState()
    class Success(val isSuccess: SuitabilityQuestions) : SuitabilityTipsState()
}
