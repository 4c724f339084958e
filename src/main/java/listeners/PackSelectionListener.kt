package listeners

import br.com.dorvolio.ib.commons.models.ServicePackModel

/** Told when the user picks another service pack in the list. */
interface PackSelectionListener {
    fun onPackSelected(model: ServicePackModel)
}
