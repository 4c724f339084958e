/*
 * Reloads the service pack list and then the current pack through the view model's repository. It
 * emits LoadingState before each request, and emits Error with the message if either request
 * fails.
 */
package br.com.dorvolio.ib.signup.products.service_pack.ui

class RefreshServicePacksAction(
    private val viewModel: ServicePackViewModel
) {
    suspend operator fun invoke() {
        viewModel.emit(ServicePackUiState.LoadingState)
        viewModel.repository.getServicePacks(
            successCallback = { servicePacks ->
                viewModel.servicePacks = servicePacks.toMutableList()
                viewModel.launch {
                    viewModel.emit(ServicePackUiState.LoadingState)
                    // Runs only after the list request succeeded and the list was stored on the
                    // view model, so updateSelection gets the current pack with the new list
                    // already assigned.
                    viewModel.repository.getServicePackActually(
                        successCallback = {
                            viewModel.updateSelection(servicePack = it)
                        },
                        errorCallback = {
                            viewModel.emit(ServicePackUiState.Error(it))
                        }
                    )
                }
            },
            errorCallback = { viewModel.emit(ServicePackUiState.Error(it)) }
        )
    }
}
