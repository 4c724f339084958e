/*
 * View model over InvestSummaryState that only keeps the Services and AccountInfo it was built
 * with.
 */
package invest.summary.nav

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.invest.summary.InvestSummaryState
import app.event.MviViewModel

class InvestSummaryFactory(
  val services: Services,
  val account: AccountInfo
) : MviViewModel<InvestSummaryState>()
