/*
 * States emitted while simulating a rescue: a loading flag, an error message, or a simulation
 * result with its operation type.
 */
package br.com.dorvolio.ib.investments.rescue.amount

import br.com.dorvolio.ib.commons.models.RescueSimulationResponse

sealed class RescueAmountState {
    class LoadingState(val loading: Boolean) : RescueAmountState()
    class ErrorState(val message: String) : RescueAmountState()
    class SuccessState(val rescueSimulationResponse: RescueSimulationResponse, val typeOperation: String) : RescueAmountState()
}
