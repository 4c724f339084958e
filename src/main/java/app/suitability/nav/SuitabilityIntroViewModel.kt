/*
 * Holds the Services instance for the suitability intro screen, whose state type is
 * SuitabilityTipsState.
 */
package app.suitability.nav

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.suitability.intro.SuitabilityTipsState

public class SuitabilityIntroViewModel(
  public val service: Services,
) : MviViewModel<SuitabilityTipsState>()
