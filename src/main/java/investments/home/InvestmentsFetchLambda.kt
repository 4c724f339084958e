/*
 * Fetches investments for one document, branch and account through the view model's service.
 */
package investments.home

import br.com.dorvolio.ib.investments.InvestmentsViewModel

suspend fun InvestmentsViewModel.fetchInvestments(
    document: String,
    branch: String,
    account: String,
) = service.getInvestments(
    document,
    branch,
    account,
)
