/*
 * View model for the income PDF screen, typed on IncomeState, holding a Services instance and
 * adding no members.
 */
package income

import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.home.pdfView.IncomeState
import app.event.MviViewModel

class IncomePdfViewModel(
    val service: Services
) :  MviViewModel<IncomeState>() {

}
