/*
 * Runs as a suspend function over a scope. It emits a loading state on the view model, then asks
 * the repository to store the given pack id, and emits idle on success or an error carrying the
 * message.
 */
package br.com.dorvolio.ib.signup.products.service_pack.ui

import kotlinx.coroutines.CoroutineScope

class ServicePackFlowCollector(
    private val viewModel: ServicePackViewModel,
    private val packId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emit(ServicePackUiState.LoadingState)

        viewModel.repository.putServicePack(
            servicePackId = packId,
            successCallback = {
                viewModel.emit(ServicePackUiState.IdleState)
            },
            errorCallback = { message ->
                viewModel.emit(ServicePackUiState.Error(message))
            }
        )
    }
}
