/*
 * MVI view model over EpvDetailsState that only keeps the injected Services and adds no behaviour.
 */
package epv.signup.ui

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.signup.epv.details.EpvDetailsState

class EpvDetailsViewModel constructor(
    internal val services: Services,
) : MviViewModel<EpvDetailsState>()
