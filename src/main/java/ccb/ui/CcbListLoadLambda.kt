/*
 * Wraps the CCB list request as a callable object; invoking it suspends while the fetcher's
 * services get the list for the fixed key "credito-pessoal".
 */
package ccb.ui

import br.com.dorvolio.ib.valrovia.ccb.CcbContractsFetcher

class CcbListLoadLambda(
    private val viewModel: CcbContractsFetcher
) {
    suspend operator fun invoke() = viewModel.services.getCcbList("credito-pessoal")
}
