/*
 * View model for the TorneMex screen. It keeps the service, copies the account and branch numbers
 * from the given account at construction, and holds an investments list that starts null.
 */
package app.tornemex

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.torneMex.TorneMexState

class TorneMexPresenter(val service: Services, account: AccountInfo) :
    MviViewModel<TorneMexState>() {


    val accountNumber = account.accountNumber

    val branchCode = account.branchCode

    var investments: List<GetTorneMexResponse>? = null
}
