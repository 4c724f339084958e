/*
 * Navigation directions that send one InvestmentProduct to the invest-amount destination: actionId
 * picks the action, and every read of arguments builds a new Bundle with the product under
 * "product".
 */
package app.investments.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

data class ActionInvestDetailsToInvestAmount(
    val product: InvestmentProduct
) : NavDirections {

    override val actionId: Int = R.id.action_investDetailsFragment_to_investAmountFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The branch depends only on InvestmentProduct's declared type, so it is fixed for all
            // products. Parcelable is tried before Serializable, and a type that is neither throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(InvestmentProduct::class.java)) {
                result.putParcelable("product",
                    product as Parcelable)
            } else if(Serializable::class.java.isAssignableFrom(InvestmentProduct::class.java)) {
                result.putSerializable("product",
                    product as Serializable)
            } else {
                throw UnsupportedOperationException(InvestmentProduct::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
