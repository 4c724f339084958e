/*
 * Holds the known service packs and turns a selection into UI states, which it emits through the
 * MVI base class. A refresh action is launched as soon as the view model is built.
 */
package br.com.dorvolio.ib.signup.products.service_pack.ui

import br.com.dorvolio.ib.commons.models.ServicePackModel
import app.event.MviViewModel
import app.servicepack.ServicePackRepository

class ServicePackViewModel(val repository: ServicePackRepository) : MviViewModel<ServicePackUiState>() {

    var servicePacks: List<ServicePackModel> = ArrayList()

    init {
        launch { RefreshServicePacksAction(this@ServicePackViewModel)() }
    }

    suspend fun updateSelection(servicePack: ServicePackModel?) {
        if (servicePack == null) {
            emit(ServicePackUiState.SuccessState(servicePacks, null))
            return
        }

        // Emits one SuccessState per list entry, each carrying the full list and the selected id,
        // so an empty list emits nothing.
        servicePacks.map { item ->
            if (item.id == servicePack.id) {
                emit(ServicePackUiState.SuccessState(servicePacks, item.id))
            } else {
                emit(ServicePackUiState.SuccessState(servicePacks, servicePack.id))
            }
        }
    }
}
