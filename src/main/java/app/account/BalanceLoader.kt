/*
 * Fetches the balance of the stored account on the IO dispatcher, writes it into that account
 * through the repository and passes the updated account to onSuccess. As with the account list,
 * block runs after the request and before either callback.
 */
package app.account

import br.com.evravik.bmaccount.models.BMUserAccount
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.cryptomaster.NativeLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BalanceLoader(
    private val accountManager: AccountManager,
    private val onSuccess: suspend (BMUserAccount?) -> Unit,
    private val onError: suspend (String) -> Unit,
    private val block: suspend () -> Unit
) {

    suspend fun load() {
        withContext(Dispatchers.IO) {
            val response = RequestHandler.doRequest {
                // A missing current account, or any missing field, is sent as an empty string and
                // does not stop the request.
                accountManager.apiService.fetchBalance(
                    NativeLib.dc("L2d0dy1jb250YWNvcnJlbnRlLWFwaS92MS9jb250YWNvcnJlbnRlL3NhbGRv").toString(),
                    accountManager.getCurrentAccount()?.coligada.orEmpty(),
                    accountManager.getCurrentAccount()?.agencia.orEmpty(),
                    accountManager.getCurrentAccount()?.conta.orEmpty(),
                )
            }
            block()
            when (response) {

                is ResponseWrapper.Error -> {
                    onError(response.message)
                }
                is ResponseWrapper.Success -> {
                    response.content?.let { saldo ->
                        accountManager.repository.run {
                            // If no account is stored, account is null, the balance is dropped and
                            // setUserAccount receives null.
                            val account = getAccount()
                            account?.saldo = saldo
                            setUserAccount(account)
                        }

                        // The account is read from the repository again after saving, so the
                        // caller receives it with the new saldo.
                        onSuccess(
                            accountManager.getCurrentAccount()
                        )
                    }
                }
            }

        }
    }

}
