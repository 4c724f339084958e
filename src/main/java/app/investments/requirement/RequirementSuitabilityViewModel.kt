package app.investments.requirement

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.requirement.RequirementSuitabilityData
import br.com.dorvolio.ib.investments.requirement.ViewState
import p2.t_2
import p2.z_2

class RequirementSuitabilityViewModel(
    private val service: Services,
) : MviViewModel<ViewState>() {

    val requirementDataLive = t_2(RequirementSuitabilityData())
    val requirementDataFlow = z_2.a(requirementDataLive) {
        it.enabledButton
    }

    fun setPrimaryAnswer(data: String) {
        // If d() returns null, the safe call passes null to j instead of a copy.
        requirementDataLive.j(requirementDataLive.d()?.copy(statesState = data))
    }

    /**
     * Only maritalAction changes; every other field is copied as it was.
     */
    fun setSecondaryAnswer(data: String) {
        requirementDataLive.j(requirementDataLive.d()?.copy(maritalAction = data))
    }
}
