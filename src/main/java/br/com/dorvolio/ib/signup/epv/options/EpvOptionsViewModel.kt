package br.com.dorvolio.ib.signup.epv.options

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.EpvCreateSimulationResponse
import br.com.dorvolio.ib.commons.services.Services
import java.math.BigDecimal

class EpvOptionsViewModel(
    val services: Services
) : MviViewModel<EpvOptionsEvent>() {
    /**
     * Kept from the first successful limits response and used as the fallback simulation amount.
     */
    var availableLimit: BigDecimal? = null
    var requestedAmount: BigDecimal? = null
    var installments: Int? = null
    var simulationResponse: EpvCreateSimulationResponse? = null
}
