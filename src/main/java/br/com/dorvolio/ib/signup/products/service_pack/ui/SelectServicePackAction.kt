/*
 * Adds the chosen pack by its id through the repository. It emits LoadingState first, then
 * IdleState on success or Error on failure.
 */
package br.com.dorvolio.ib.signup.products.service_pack.ui

import br.com.dorvolio.ib.commons.models.ServicePackModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the pack from construction, so the action can be run later anywhere a suspend block taking
 * a CoroutineScope is expected.
 */
class SelectServicePackAction(
    private val viewModel: ServicePackViewModel,
    private val servicePack: ServicePackModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emit(ServicePackUiState.LoadingState)
        viewModel.repository.addServicePack(servicePack.id,
            successCallback = {
                viewModel.emit(ServicePackUiState.IdleState)
            },
            errorCallback = { viewModel.emit(ServicePackUiState.Error(it)) }
        )
    }
}
