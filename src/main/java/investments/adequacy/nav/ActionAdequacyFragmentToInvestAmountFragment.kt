/*
 * Describes the navigation step from the adequacy screen to the invest-amount screen, carrying one
 * InvestmentProduct in a Bundle under the key "product".
 */
package investments.adequacy.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

public data class ActionAdequacyFragmentToInvestAmountFragment(
  public val product: InvestmentProduct
) : NavDirections {
  public override val actionId: Int = R.id.action_adequacyFragment_to_investAmountFragment

  public override val arguments: Bundle
    get() {
      val savedState = Bundle()
      // The check runs on the product's class, not on the instance. Parcelable wins when both
      // apply and Serializable is the fallback. A class with neither makes every read of arguments
      // throw.
      if (Parcelable::class.java.isAssignableFrom(InvestmentProduct::class.java)) {
        savedState.putParcelable("product", this.product as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(InvestmentProduct::class.java)) {
        savedState.putSerializable("product", this.product as Serializable)
      } else {
        throw UnsupportedOperationException("${InvestmentProduct::class.java} must implement Parcelable or Serializable or must be an Enum.")
      }
      return savedState
    }
}
