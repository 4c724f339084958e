/*
 * Emits Loading, then fetches the list of service packs through the view model's repository and
 * emits Success with that list, or Error with the failure message.
 */
package br.com.dorvolio.ib.settings.service_packs.ui

import app.settings.navigation.ServicePackViewModel

class ServicePackTermsCollector(private val viewModel: ServicePackViewModel) {
    suspend fun collect() {
        viewModel.emit(ServicePackState.Loading)
        viewModel.repository.getServicePacks(
            {
                viewModel.emit(ServicePackState.Success(it))
            },
            {
                viewModel.emit(ServicePackState.Error(message = it))
            },
        )
    }
}
