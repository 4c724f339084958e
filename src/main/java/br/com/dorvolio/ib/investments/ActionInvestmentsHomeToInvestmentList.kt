package br.com.dorvolio.ib.investments

import android.os.Bundle
import androidx.navigation.NavDirections

/** The home's invest entry: the investment list, with InvestmentListFragmentArgs' isCdb. */
class ActionInvestmentsHomeToInvestmentList(val isCdb: Boolean) : NavDirections {
    override val actionId: Int get() = R.id.investmentListFragment
    override val arguments: Bundle get() = Bundle().apply { putBoolean("isCdb", isCdb) }
}
