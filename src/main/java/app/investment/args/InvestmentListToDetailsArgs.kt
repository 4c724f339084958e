/*
 * Carries an array of investment products as navigation arguments. actionId names the destination
 * action, and saveState packs the array into a Bundle under the "products" key. Arrays compare by
 * identity, so equals, hashCode and toString are overridden to work on the array contents.
 */
package app.investment.args

import android.os.Bundle
import app.state.PositionedState
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.investments.R

data class InvestmentListToDetailsArgs(val products: Array<InvestmentProduct>) :
    PositionedState {

    override val actionId: Int
        get() = R.id.action_investmentListFragment_to_investDetailsFragment

    override fun saveState(): Bundle {
        val bundle = Bundle()
        // The receiving screen must read this same "products" key.
        bundle.putParcelableArray("products", products)
        return bundle
    }

    override fun toString(): String {
        return "ActionInvestmentListFragmentToInvestDetailsFragment(products=" + products.contentToString() + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InvestmentListToDetailsArgs) {
            return false
        }
        if (!products.contentEquals(other.products)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return products.contentHashCode()
    }
}
