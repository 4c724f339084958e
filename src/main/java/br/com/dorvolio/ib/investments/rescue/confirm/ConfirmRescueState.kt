/*
 * Defines the three states ConfirmRescueFragment renders: loading, an error message, and success
 * with an optional response and full-rescue flag.
 */
package br.com.dorvolio.ib.investments.rescue.confirm

import br.com.dorvolio.ib.commons.models.RescuePostResponse

sealed class ConfirmRescueState {
    class LoadingState(val loading: Boolean) : ConfirmRescueState()
    class ErrorState(val message: String) : ConfirmRescueState()
    class SuccessState(val response: RescuePostResponse?, val fullRescue: Boolean) : ConfirmRescueState()
}
