/*
 * Fetches an account's statement entries and balance details from a remote API. Each call checks
 * the network, builds an AccountApi client with createService, passes a value from NativeLib.dc as
 * the first argument, runs the request synchronously and throws the exception built by
 * toRemoteApiException when the response body is null.
 */
package app.account2

import app.network2.AccountApi
import android.app.Application
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.StatementEntry
import br.com.dorvolio.ib.commons.network.BaseRepository
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountRepository(application: Application): BaseRepository(application), TransactionQueryApi {

    companion object {
        var instance: AccountRepository? = null
        /**
         * Returns the stored instance, or creates and stores one on first use; the application
         * argument of later calls is ignored.
         */
        fun getInstance(application: Application): AccountRepository {
            return instance ?: AccountRepository(application).also { instance = it }
        }
    }

    /**
     * Set only by fetchAccountDetails, to the list it received and the account chosen from it;
     * null until then.
     */
    var accountList: List<AccountInfo>? = null
    var accountInfo: AccountInfo? = null

    @Throws(IOException::class)
    override fun fetchTransactions(
        affiliate: String,
        branchCode: String,
        accountNumber: String,
        startDate: Date,
        endDate: Date
    ): List<StatementEntry> {

        if (!isNetworkAvailable())
            throw IOException("Not connected to the internet")

        // Produces a four-digit year, a two-digit month and a two-digit day joined by hyphens.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("pt", "BR"))

        val client = createService(AccountApi::class.java)
        val auth = NativeLib.dc("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvZXh0cmF0bw..").toString()
        val initialDate = simpleDateFormat.format(startDate)
        val finalDate = simpleDateFormat.format(endDate)
        val response = client.getStatementEntries(
            auth,
            "application/json",
            affiliate, branchCode, accountNumber,
            null, initialDate, finalDate
        ).execute()

        val accountInfo = response.body()
        if (accountInfo != null) {
            return accountInfo
        } else {
            throw toRemoteApiException(response)
        }
    }

    @Throws(IOException::class)
    fun fetchAccountDetails(accountInfo: List<AccountInfo>,  select: Int, onFinish: () -> Any): AccountInfo {

        if (!isNetworkAvailable())
            throw IOException("Not connected to the internet")

        val client = createService(AccountApi::class.java)
        // An out-of-range select throws IndexOutOfBoundsException before any request is sent and
        // before the fields below change.
        val account = accountInfo[select]
        // Set before the request, so after a failure they still hold the chosen account without
        // new details.
        accountList = accountInfo
        this.accountInfo = account
        val auth = NativeLib.dc("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvc2FsZG8.").toString()
        val response = client.getAccountInfo(
            auth, "application/json",
            account.affiliate,
            account.branchCode,
            account.accountNumber
        ).execute()

        val details = response.body()
        if (details != null) {
            // Copies the fetched values into the chosen element in place, so the caller's list
            // sees them too.
            account.userName = details.userName
            account.total = details.total
            account.blocked = details.blocked
            account.limit = details.limit
            account.cpmf = details.cpmf
            account.available = details.available
            account.blockedAmount = details.blockedAmount
            this.accountInfo = account

            // onFinish runs only after a successful response, before the account is returned; its
            // result is ignored.
            onFinish.invoke()

            return account

        } else {
            throw toRemoteApiException(response)
        }
    }
}
