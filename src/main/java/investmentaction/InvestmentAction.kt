package investmentaction

import br.com.dorvolio.ib.investments.R

/** The investments home's menu entries, each with the screen of investments_graph it opens. */
enum class InvestmentAction(val destination: Int) {
    REDEEM(R.id.investmentsListFragment),
    INVEST(R.id.investmentListFragment),
    EXTRACT(R.id.statementFragment),
    MY_INVESTMENTS(R.id.investmentsListFragment),
    TRADING_NOTE(R.id.myTradingNotesFragment),
    SCHEDULING(R.id.investmentScheduleFragment),
    INVESTOR_PROFILE(R.id.investorProfileFragment)
}
