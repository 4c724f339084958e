/*
 * The closed set of states the service pack screen can be in. The actions emit loading, idle and
 * error states, and each Error carries a message.
 */
package br.com.dorvolio.ib.signup.products.service_pack.ui

import br.com.dorvolio.ib.commons.models.ServicePackModel

sealed class ServicePackUiState {
    object IdleState : ServicePackUiState()
    object LoadingState : ServicePackUiState()
    data class Error(val message: String) : ServicePackUiState()

    data class SuccessState(
        val servicePacks: List<ServicePackModel>,
        val servicePackActuallyId: Int?,
    ) : ServicePackUiState()
}
