/*
 * Closed set of states the suitability profile screen renders; each carries the value its renderer
 * needs, and NavigateToSuccessState carries none.
 */
package br.com.dorvolio.ib.investments.suitability.profile

import br.com.dorvolio.ib.commons.models.SuitabilityProfileResponse

sealed class ProfileState {
    class LoadingState(val loading: Boolean): ProfileState()
    class ButtonLoadingState(val loading: Boolean): ProfileState()
    class ErrorState(val message: String): ProfileState()
    class SuccessState(val success: SuitabilityProfileResponse): ProfileState()
    object NavigateToSuccessState : ProfileState()
}
