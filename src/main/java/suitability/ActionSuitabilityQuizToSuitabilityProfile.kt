package suitability

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.Respostas
import br.com.dorvolio.ib.investments.R

/** From the last question to the computed profile, with the answers under "request" as SuitabilityProfileFragmentArgs reads them. */
data class ActionSuitabilityQuizToSuitabilityProfile(val request: Respostas) : NavDirections {
    override val actionId: Int = R.id.action_suitabilityQuizFragment_to_suitabilityProfileFragment

    override val arguments: Bundle get() = Bundle().apply { putParcelable("request", request) }
}
