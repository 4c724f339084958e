/*
 * Navigation action that carries a year string to the income PDF destination under the "year"
 * bundle key.
 */
package income

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.home.R

data class ActionIncomeFragmentToIncomePdfFragment(
    val year: String
) : NavDirections {

    override val actionId: Int = R.id.action_incomeFragment_to_incomePdfFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // A new Bundle is built on each read of arguments, and
            // IncomePdfFragmentArgs.fromBundle reads this same key.
            result.putString("year", this.year)
            return result
        }
}
