/*
 * Holds the amount screen's mutable state: a Job slot, LiveData for the submit flag and the error
 * text, the last accepted amount, and the account whose balance validateInvestAmount compares
 * against.
 */
package invest.amount

import androidx.lifecycle.MutableLiveData
import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import java.math.BigDecimal
import kotlinx.coroutines.Job

class InvestAmountViewModel(val account: AccountInfo) : MviViewModel<investamount.InvestAmountState>() {
    var job : Job? = null
    val submitEnabled = MutableLiveData<Boolean>(true)
    /**
     * These are the same objects as submitEnabled and errorMessage, not separate copies.
     */
    val submitEnabledState = submitEnabled
    val errorMessage = MutableLiveData<String?>("")
    val errorMessageState = errorMessage
    var amount : BigDecimal = BigDecimal(0)
    val userAccount: AccountInfo = account
}
