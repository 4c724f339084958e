/*
 * Loads the account's available balance on a background thread and publishes the progress as
 * BalanceResult values through a LiveData. The last Success is kept so that later calls can check
 * amounts against it without reloading. The shared AccountRepository is created on first use and
 * stored back into its static instance.
 */
package app.balance

import android.app.Application
import app.account2.AccountRepository
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.network.RemoteApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.math.BigDecimal
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData

class BalanceViewModel(application: Application) : AndroidViewModel(application) {

    private var balance : BalanceResult.Success? = null
    private val mutableState = MutableLiveData<BalanceResult>()
    /**
     * This is the same MutableLiveData object, so observers and any caller that posts to it share
     * one stream.
     */
    val state : MutableLiveData<BalanceResult> = mutableState

    /**
     * Only valid after a load has posted Success; before that, balance is null and !! throws.
     */
    fun getAvailableBalance() = balance!!.valueAvailable

    /**
     * This is false while no balance is loaded. BigDecimal compares by value, so "100.0" against a
     * balance of 100 gives false, while "100.01" gives true. A non-numeric amount makes BigDecimal
     * throw NumberFormatException.
     */
    fun isAmountAboveBalance(amount: String)
            = balance != null && BigDecimal(amount) > getAvailableBalance()

    fun loadBalance() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on Dispatchers.IO, not the main thread. Loading
            // is posted before any repository access.
            mutableState.postValue(BalanceResult.Loading)

            fun fetchBalance() {
                // Returns the shared repository, creating it on first use
                fun getRepository(): AccountRepository {
                    val application: Application = getApplication()
                    var repository = AccountRepository.instance
                    if (repository == null) {
                        repository = AccountRepository(application)
                        AccountRepository.instance = repository
                    }
                    return repository
                }

                fun handleResponse(availableValue: BigDecimal) {
                    balance = BalanceResult.Success(availableValue)
                    mutableState.postValue(balance)
                }

                fun handleApiError(ex: RemoteApiException) {
                    mutableState.postValue(BalanceResult.Error(R.string.error_request_saldo))
                }

                fun handleConnectionError(ex: IOException) {
                    ConnectionErrorHandler.showConnectionError(AppContextHolder.getContext())
                }

                fun handleGenericError(ex: Throwable) {
                    mutableState.postValue(BalanceResult.Error(R.string.error_request_saldo))
                }

                val repository        = getRepository()
                // With no accountInfo, Unavailable is posted and the fetch is skipped; the return
                // yields Unit from fetchBalance.
                val accountInfo       = repository.accountInfo ?: return mutableState.postValue(BalanceResult.Unavailable)

                try {
                    // The completion lambda is empty, so the total posted is whatever
                    // accountInfo.total holds once this call returns.
                    repository.fetchAccountDetails(listOf(accountInfo), 0) {}
                    handleResponse(accountInfo.total)
                } catch (e: RemoteApiException) { handleApiError(e)        }
                  catch (e: IOException){        handleConnectionError(e) }
                  catch (t: Throwable) {         handleGenericError(t)    }
            }

            fetchBalance()
        }
    }

}
