package br.com.dorvolio.ib.settings.service_packs.ui

import app.settings.navigation.ServicePackViewModel

/** Changes the client's service pack; Empty leads ServicePackFragment to the success screen. */
class ServicePackUpdateCollector(private val viewModel: ServicePackViewModel, private val servicePackId: Int) {
    suspend fun collect() {
        viewModel.emit(ServicePackState.Loading)
        viewModel.repository.putServicePack(
            servicePackId,
            { viewModel.emit(ServicePackState.Empty) },
            { viewModel.emit(ServicePackState.ErrorUpdatePack(it)) },
        )
    }
}
