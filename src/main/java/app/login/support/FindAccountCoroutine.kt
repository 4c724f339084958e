package app.login.support

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.legacy.signIn.login.LoginViewModel

internal suspend fun findAccountCoroutine(
    viewModel: LoginViewModel,
    accounts: List<AccountInfo>?,
    index: Int,
    onResult: (AccountInfo) -> Unit,
) {
    // A null list, or any exception (including one thrown by onResult), ends with onResult
    // receiving an empty AccountInfo.
    try {
        onResult(
            viewModel.preferences.findAccount(
                accounts!!,
                index,
            ) {
            },
        )
    } catch (ex: Exception) {
        onResult(AccountInfo())
    }
}
