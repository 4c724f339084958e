/*
 * Declares an MVI view model over ProfileState that keeps a Services instance and adds no
 * behaviour.
 */
package app.suitability

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.suitability.profile.ProfileState

class SuitabilityProfileViewModel(val service: Services) :
    MviViewModel<ProfileState>() {

}
