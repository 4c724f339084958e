package review.key

import android.os.Bundle
import br.com.dorvolio.ib.pix.R
import app.state.z_2

data class ActionReviewKeyToSuccessKey(val isNew: Boolean, val keyType: String) :
    z_2 {
    val id: Int =
        R.id.action_reviewKeyFragment_to_successKeyFragment3

    override fun a(): Int = id

    /**
     * These keys must match the argument names the destination fragment reads back from the
     * bundle.
     */
    override fun c(): Bundle {
        return Bundle().apply {
            putBoolean("isNew", this@ActionReviewKeyToSuccessKey.isNew)
            putString("keyType", this@ActionReviewKeyToSuccessKey.keyType)
        }
    }

    // Uses the navigation action's full name rather than the class name.
    override fun toString(): String =
        "ActionReviewKeyFragmentToSuccessKeyFragment3(isNew=$isNew, keyType=$keyType)"
}
