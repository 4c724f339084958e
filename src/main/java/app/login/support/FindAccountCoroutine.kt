package app.login.support

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.legacy.signIn.login.LoginViewModel2

internal suspend fun findAccountCoroutine(
    viewModel: LoginViewModel2,
    accounts: List<AccountInfo>?,
    index: Int,
    onResult: (AccountInfo) -> Unit,
) {
    // A null list, or any exception (including one thrown by onResult), ends with onResult
    // receiving an empty AccountInfo.
    try {
        onResult(
            viewModel.preferences.fetchAccountDetails(
                accounts!!,
                index,
            ) {
            },
        )
    } catch (ex: Exception) {
        onResult(AccountInfo())
    }
}
