/*
 * Navigation direction from key review to the success screen, passing isNew and keyType as Bundle
 * entries under those same names.
 */
package review.key

import android.os.Bundle
import br.com.dorvolio.ib.pix.R
import androidx.navigation.NavDirections

data class ActionReviewKeyToSuccessKey(val isNew: Boolean, val keyType: String) :
    NavDirections {
    val id: Int =
        R.id.action_reviewKeyFragment_to_successKeyFragment3

    override val actionId: Int get() = id

    override val arguments: Bundle get() {
        return Bundle().apply {
            // The label is needed because inside apply the receiver `this` is the Bundle.
            putBoolean("isNew", this@ActionReviewKeyToSuccessKey.isNew)
            putString("keyType", this@ActionReviewKeyToSuccessKey.keyType)
        }
    }

    // Uses the navigation action's full name rather than the class name.
    override fun toString(): String =
        "ActionReviewKeyFragmentToSuccessKeyFragment3(isNew=$isNew, keyType=$keyType)"
}
