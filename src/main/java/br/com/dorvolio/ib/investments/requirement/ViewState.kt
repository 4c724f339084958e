/*
 * States that render maps to loading, quiz navigation or error.
 */
package br.com.dorvolio.ib.investments.requirement

sealed class ViewState {
    class LoadingState(val loading: Boolean): ViewState()
    object QuestionsState: ViewState()
    class ErrorState(val message: String): ViewState()
}
