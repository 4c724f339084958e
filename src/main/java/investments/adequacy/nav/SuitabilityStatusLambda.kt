package investments.adequacy.nav

import br.com.dorvolio.ib.investments.invest.adequacy.SuitabilityFlow

/** Suspend block that asks the services for the suitability status. */
fun suitabilityStatusCall(
  owner: SuitabilityFlow
) = suspend { owner.services.getSuitabilityStatus() }
