/*
 * Builds a suspend lambda that requests investing statements for the view model's account between
 * the two dates. Nothing is fetched until the lambda is invoked.
 */
package app.statement

/**
 * The account's fields and the service are read each time the lambda runs, not when it is built.
 */
fun fetchStatementsLambda(mviViewModel: StatementViewModel, startDate: String, endDate: String): suspend () -> retrofit2.Response<List<br.com.dorvolio.ib.commons.models.StatementResponse>?>? = {
    mviViewModel.service.getInvestingStatements(
        mviViewModel.account.affiliate,
        mviViewModel.account.branchCode,
        mviViewModel.account.accountNumber,
        startDate,
        endDate
    )
}
