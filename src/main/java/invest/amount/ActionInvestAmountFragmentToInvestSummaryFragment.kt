/*
 * Describes the navigation step from the amount screen to the summary screen, carrying one
 * investment product. actionId names the action resource, and arguments builds a new Bundle
 * holding the product under the key "product" each time it is read.
 */
package invest.amount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

data class ActionInvestAmountFragmentToInvestSummaryFragment(
    val product: InvestmentProduct
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_investAmountFragment_to_investSummaryFragment

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            // If InvestmentProduct implements Parcelable, the product is stored that way;
            // otherwise it is stored as Serializable. A class with neither makes reading arguments
            // throw, not constructing the object.
            if (Parcelable::class.java.isAssignableFrom(InvestmentProduct::class.java)) {
                result.putParcelable("product", this.product as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(InvestmentProduct::class.java)) {
                result.putSerializable("product", this.product as Serializable)
            } else {
                throw UnsupportedOperationException(InvestmentProduct::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
