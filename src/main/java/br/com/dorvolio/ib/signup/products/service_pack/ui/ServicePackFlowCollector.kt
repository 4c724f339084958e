package br.com.dorvolio.ib.signup.products.service_pack.ui

class ServicePackFlowCollector(
    private val viewModel: ServicePackViewModel,
    private val packId: Int,
) {
    suspend fun collect() {
        // Loading goes out first so the screen shows progress until one of the callbacks replaces
        // it.
        viewModel.emit(ServicePackUiState.LoadingState)

        viewModel.repository.loadServicePack(
            idPack = packId,
            onSuccess = {
                viewModel.emit(ServicePackUiState.IdleState)
            },
            onError = { message ->
                viewModel.emit(ServicePackUiState.ErrorState(message))
            }
        )
    }
}
