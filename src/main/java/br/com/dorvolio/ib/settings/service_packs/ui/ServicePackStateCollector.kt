/*
 * Emits Loading, then fetches one service pack through the view model's repository and emits
 * SuccessPackActually with it, or Error with the failure message.
 */
package br.com.dorvolio.ib.settings.service_packs.ui

import app.settings.navigation.ServicePackViewModel

class ServicePackStateCollector(private val viewModel: ServicePackViewModel) {
    suspend fun collect() {
        viewModel.emit(ServicePackState.Loading)
        viewModel.repository.getServicePackActually(
            {
                viewModel.emit(ServicePackState.SuccessPackActually(it))
            },
            {
                viewModel.emit(ServicePackState.Error(message = it))
            },
        )
    }
}
