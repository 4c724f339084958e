/*
 * Folds each use case result into the screen state by copying the last published state and
 * changing only the status and the field tied to that result, so untouched fields carry over;
 * after an Error and then a Success, for example, the old message is still present.
 */
package rennevia

import app.state3.BaseViewModel

class RenneViaConfirmationReducer(dispatcher: RenneViaConfirmationUseCase) : BaseViewModel<RenneViaAction, RenneViaResult, RenneViaConfirmationStates>(dispatcher) {

    override fun reduce(result: RenneViaResult): RenneViaConfirmationStates {

        // Falls back to a fresh default state when nothing has been published yet
        val oldState = (state.value?.content ?: RenneViaConfirmationStates::class.java.newInstance()) as RenneViaConfirmationStates

        return when (result) {

            // Empty marks a request in flight, so the screen switches to loading.
            RenneViaResult.Empty -> {
                oldState.copy(stateType = UiState.Loading.INSTANCE)
            }
            is RenneViaResult.Success -> {
                oldState.copy(stateType = UiState.Success.INSTANCE, success = result.success)
            }
            is RenneViaResult.SuccessInsurance -> {
                oldState.copy(stateType = UiState.Empty.INSTANCE, successInsurance = result.successInsurance)
            }
            is RenneViaResult.Error -> {
                oldState.copy(stateType = UiState.Error.INSTANCE, message = result.message)
            }
        }
    }
}
