package app.settings.navigation

import app.event.MviViewModel
import app.servicepack.ServicePackRepository
import br.com.dorvolio.ib.settings.service_packs.ui.ServicePackState

class ServicePackViewModel(private val repository: ServicePackRepository) :
    MviViewModel<ServicePackState>() {
    init {
        launch {
            // Emits a copy of the current state once, on creation.
            reduce { copy() }
        }
    }

}
