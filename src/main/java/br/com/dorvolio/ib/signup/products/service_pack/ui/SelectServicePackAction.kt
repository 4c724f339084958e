package br.com.dorvolio.ib.signup.products.service_pack.ui

import br.com.dorvolio.ib.commons.models.ServicePackModel

class SelectServicePackAction(
    private val viewModel: ServicePackViewModel,
    private val servicePack: ServicePackModel
) {
    suspend operator fun invoke() {
        // Loading precedes the call; success returns to IdleState rather than Success, so no list
        // is re-emitted.
        viewModel.emit(ServicePackUiState.LoadingState)
        viewModel.repository.selectServicePack(servicePack.id,
            onSuccess = {
                viewModel.emit(ServicePackUiState.IdleState)
            },
            onError = { viewModel.emit(ServicePackUiState.Error(it)) }
        )
    }
}
