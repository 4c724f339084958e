/*
 * A view model over ServicePackState that holds a ServicePackRepository and adds no members of its
 * own.
 */
package app.settings.navigation

import app.event.MviViewModel
import app.servicepack.ServicePackRepository
import br.com.dorvolio.ib.settings.service_packs.ui.ServicePackState

class ServicePackViewModel(val repository: ServicePackRepository) :
    MviViewModel<ServicePackState>()
