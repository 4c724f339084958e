package epvoptions

import br.com.dorvolio.ib.commons.models.EpvCreateSimulationResponse
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import epv.options.ActionEpvOptionsFragmentToEpvDetailsFragment

/** The EPV amount options screen's way on in the sign-up graph: to the simulation's details. */
object EpvOptionsFragmentDirections {
    @JvmStatic
    fun actionEpvOptionsFragmentToEpvDetailsFragment(request: EpvSignupRequest, simulationResponse: EpvCreateSimulationResponse) =
        ActionEpvOptionsFragmentToEpvDetailsFragment(request, simulationResponse)
}
