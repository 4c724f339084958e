package app.balance

import android.app.Application
import app.account2.AccountRepository
import app.barcode.ConnectionErrorHandler
import app.context.AppContextHolder
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.network.RemoteApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.math.BigDecimal
import app.sets.o_2
import p2.a_2
import p2.b0_2
import p2.t_2

class BalanceViewModel(application: Application) : a_2(application) {

    private var balance : BalanceResult.Success? = null
    private val mutableState = t_2<BalanceResult>()
    val state : t_2<BalanceResult> = mutableState

    /**
     * Throws until a successful load has stored a balance.
     */
    fun getAvailableBalance() = balance!!.valueAvailable

    /**
     * Returns false while no balance is loaded. amount must parse as a decimal, such as "150.75";
     * otherwise BigDecimal throws NumberFormatException.
     */
    fun isAmountAboveBalance(amount: String)
            = balance != null && BigDecimal(amount) > getAvailableBalance()

    fun loadBalance() {
        b0_2.a(this).launch(Dispatchers.IO) {
            mutableState.j(BalanceResult.Loading)

            fun fetchBalance() {
                // Returns the shared repository, creating it on first use
                fun getRepository(): AccountRepository {
                    val application: Application = b()
                    // The repository is shared through AccountRepository.instance; the first
                    // caller creates and stores it.
                    var repository = AccountRepository.instance
                    if (repository == null) {
                        repository = AccountRepository(application)
                        AccountRepository.instance = repository
                    }
                    return repository
                }

                fun handleResponse(availableValue: BigDecimal) {
                    balance = BalanceResult.Success(availableValue)
                    mutableState.j(balance)
                }

                fun handleApiError(ex: RemoteApiException) {
                    mutableState.j(BalanceResult.Error(R.string.error_request_saldo))
                }

                // State is not updated here, so observers keep the last value, Loading.
                fun handleConnectionError(ex: IOException) {
                    ConnectionErrorHandler.showConnectionError(AppContextHolder.getContext())
                }

                fun handleGenericError(ex: Throwable) {
                    mutableState.j(BalanceResult.Error(R.string.error_request_saldo))
                }

                val repository        = getRepository()
                // With no stored account info, state becomes Unavailable and no request is made.
                val accountInfo       = repository.accountInfo ?: return mutableState.j(BalanceResult.Unavailable)

                // The catch order matters: Throwable would also catch RemoteApiException and
                // IOException if it came first.
                try {
                    // The balance comes from accountInfo.total, not from the completion lambda,
                    // which is empty.
                    repository.fetchAccountDetails(o_2.b(accountInfo), 0) {}
                    handleResponse(accountInfo.total)
                } catch (e: RemoteApiException) { handleApiError(e)        }
                  catch (e: IOException){        handleConnectionError(e) }
                  catch (t: Throwable) {         handleGenericError(t)    }
            }

            fetchBalance()
        }
    }

}
