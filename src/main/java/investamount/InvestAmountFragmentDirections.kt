package investamount

import br.com.dorvolio.ib.commons.models.InvestmentProduct
import invest.amount.ActionInvestAmountFragmentToInvestSummaryFragment

/** The amount screen's way on to the summary, with the product and its amount. */
class InvestAmountFragmentDirections private constructor() {
    companion object {
        fun actionInvestAmountFragmentToInvestSummaryFragment(product: InvestmentProduct) =
            ActionInvestAmountFragmentToInvestSummaryFragment(product)
    }
}
