package app.login.support

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.legacy.signIn.login.LoginReducer
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun findAccountCoroutine(
    viewModel: LoginReducer,
    accounts: List<AccountInfo>?,
    index: Int,
    onResult: (AccountInfo) -> Unit,
) {
    // A null list, or any exception from the lookup, ends with onResult
    // receiving an empty AccountInfo.
    val account: AccountInfo = try {
        viewModel.preferences.fetchAccountDetails(
            accounts!!,
            index,
        ) {
        }
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        AccountInfo()
    }
    onResult(account)
}
