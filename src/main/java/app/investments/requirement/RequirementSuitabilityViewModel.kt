/*
 * Holds the suitability form state in LiveData. Each setter posts an updated copy, and a mapped
 * LiveData exposes only the enabledButton flag.
 */
package app.investments.requirement

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.requirement.RequirementSuitabilityData
import br.com.dorvolio.ib.investments.requirement.ViewState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

class RequirementSuitabilityViewModel(
    internal val service: Services,
) : MviViewModel<ViewState>() {

    val requirementDataLive = MutableLiveData(RequirementSuitabilityData())
    /**
     * This is recomputed whenever requirementDataLive changes, so the copies posted by the setters
     * drive the button state.
     */
    val requirementDataFlow = requirementDataLive.map {
        it.enabledButton
    }

    fun setPrimaryAnswer(data: String) {
        // If value is null, the safe call passes null to postValue instead of a copy.
        requirementDataLive.postValue(requirementDataLive.value?.copy(statesState = data))
    }

    fun setSecondaryAnswer(data: String) {
        // postValue applies the value later on the main thread. Two quick setter calls can copy
        // the same old value, and the later post then drops the earlier change.
        requirementDataLive.postValue(requirementDataLive.value?.copy(maritalAction = data))
    }
}
