/*
 * Fetches the user's account list on the IO dispatcher, caches it as JSON in the secure
 * preferences and reports the result through the callbacks given to the constructor. In load,
 * block runs after the request completes and before onError or onSuccess, whatever the outcome.
 */
package app.account

import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmaccount.models.BMUserAccount
import br.com.evravik.bmcommons.utils.JsonConverterUtils
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter

class AccountListLoader(
    private val accountManager: AccountManager,
    private val onSuccess: suspend (List<BMUserAccount>) -> Unit,
    private val onError: suspend (String) -> Unit,
    private val block: suspend () -> Unit
) {

    suspend fun load() {
        withContext(Dispatchers.IO) {
            val response = RequestHandler.doRequest {
                accountManager.apiService.fetchAccounts(
                    NativeLib.dc("L2d0dy1jb250YWNvcnJlbnRlLWFwaS92MS9jb250YWNvcnJlbnRlL2NvbnRhcy90aXR1bGFy")
                        .toString()
                )
            }
            block()
            when (response) {

                is ResponseWrapper.Error -> {
                    onError(response.message)
                }
                is ResponseWrapper.Success -> {
                    // If the response succeeds but its content is null, neither callback runs and
                    // only block has been called.
                    response.content?.let { accounts ->
                        // Cache the account list as JSON in the secure preferences
                        val json = try {
                            // The element type is erased at runtime, so a parameterized
                            // List<BMUserAccount> type is built to let Moshi choose the right
                            // element adapter.
                            val type = Types.newParameterizedType(List::class.java, BMUserAccount::class.java)
                            val adapter: JsonAdapter<List<BMUserAccount>> = JsonConverterUtils.moshi.adapter(type)
                            adapter.toJson(accounts)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // A serialization failure only skips caching, and onSuccess still receives
                        // the accounts.
                        if (json != null) {
                            // If securePref is null, the list is not cached and no error is
                            // raised.
                            BMAccount.securePref?.put("BMACCOUNT_ACCOUNT_LIST_ID", json)
                        }
                        onSuccess(accounts)
                    }
                }
            }

        }
    }

}
