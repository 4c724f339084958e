/*
 * Holds one process-wide account facade, and configure must run first to create the secure
 * preferences store and the AccountManager. Until then, calls return null, call fail, or do
 * nothing. User info is written to the secure preferences as Moshi JSON, the account list is
 * parsed back from them, and selection and lookups go through the manager's repository. fetch and
 * refreshBalance start their loaders in a background coroutine and return without waiting for
 * them.
 */
package br.com.evravik.bmaccount

import app.account.AccountListLoader
import app.account.AccountManager
import app.account.BalanceLoader
import android.content.Context
import br.com.evravik.bmaccount.models.BMUserAccount
import br.com.evravik.bmaccount.models.BMUserInfo
import br.com.evravik.bmcommons.utils.JsonConverterUtils
import br.com.evravik.bmcommons.utils.SecurePreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.math.BigDecimal
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BMAccount {

    /**
     * Shared within the module and null until configure runs; each configure call replaces both
     * fields.
     */
    internal var securePref: SecurePreferences? = null
    private var accountRepository: AccountManager? = null

    internal fun configure(context: Context) {
        securePref = SecurePreferences(context, "maxima_account_preference")
        accountRepository = AccountManager(context)
    }

    fun clear() {
        securePref?.clear()
    }

    fun setUserInfo(userInfo: BMUserInfo) {
        val accountRepository = accountRepository ?: return
        // Throws NullPointerException when the manager has no repository, so the save is aborted
        // instead of skipped silently.
        Objects.requireNonNull(accountRepository.repository)
        // A serialization failure is printed and swallowed; json stays null and nothing is stored.
        val json = try {
            val type = BMUserInfo::class.java
            val adapter: JsonAdapter<BMUserInfo> = JsonConverterUtils.moshi.adapter(type)
            adapter.toJson(userInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (json != null) {
            securePref?.put("BMACCOUNT_USER_INFO_ID", json)
        }
    }

    /**
     * Returns whatever the repository reports as selected after the call, not necessarily the
     * argument.
     */
    fun selectAccount(account: BMUserAccount) : BMUserAccount? {
        accountRepository?.repository?.selectAccount(account)
        return accountRepository?.repository?.getSelectedAccount()
    }

    fun getUserInfo(): BMUserInfo? = accountRepository?.repository?.getUserInfo()

    fun getSelectedAccount(): BMUserAccount? = accountRepository?.repository?.getSelectedAccount()

    val document: String? get() = accountRepository?.repository?.getUserInfo()?.document

    fun continueWhenEnoughBalance(amount: String, success: () -> Unit, fail: () -> Unit) {
        val isEnoughBalance = accountRepository?.let { accountRepository ->
            val repository = accountRepository.repository
            // Non-numeric text throws NumberFormatException here, uncaught, so neither callback
            // runs.
            val decimal = BigDecimal(amount)
            // Without a selected account the available balance counts as zero.
            val saldoDisponivel = repository.getSelectedAccount()?.saldo?.saldoDisponivel
                ?: BigDecimal(0)
            // BigDecimal comparison ignores scale: amount "10.50" against an available 10.5 is
            // equal, so success runs.
            decimal <= saldoDisponivel
        } ?: false

        if (isEnoughBalance) {
            success()
        } else {
            fail()
        }
    }

    fun getAccounts(): List<BMUserAccount>? {
        val accountRepository = accountRepository ?: return null
        Objects.requireNonNull(accountRepository.repository)
        // The account list is stored as JSON in the secure preferences.
        val json = try {
            // A failed read yields null, which then goes to the parser below.
            securePref?.storage?.get("BMACCOUNT_ACCOUNT_LIST_ID", String::class)
        } catch (e: Exception) {
            null
        }
        // Parse failures are printed and turn into a null result rather than an empty list.
        return try {
            val type = Types.newParameterizedType(List::class.java, BMUserAccount::class.java)
            val adapter: JsonAdapter<List<BMUserAccount>> = JsonConverterUtils.moshi.adapter(type)
            adapter.fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun fetch(
        onSuccess: suspend (List<BMUserAccount>) -> Unit,
        onError: suspend (String) -> Unit,
        onFinish: suspend () -> Unit,
    ) {
        accountRepository?.let { accountRepository ->
            CoroutineScope(Dispatchers.IO).launch {
                AccountListLoader(
                    accountManager = accountRepository,
                    onSuccess = { onSuccess(it) },
                    onError = { onError(it) },
                    block = { onFinish() },
                ).load()
            }
        }
    }

    suspend fun refreshBalance(
        onSuccess: suspend (BMUserAccount) -> Unit,
        onError: suspend (String) -> Unit,
        onFinish: suspend () -> Unit,
    ) {
        accountRepository?.let { accountRepository ->
            CoroutineScope(Dispatchers.IO).launch {
                BalanceLoader(
                    accountManager = accountRepository,
                    onSuccess = { account -> account?.let { onSuccess(it) } },
                    onError = { onError(it) },
                    block = { onFinish() },
                ).load()
            }
        }
    }

}
