/*
 * Navigation directions that carry an EditPixLimit and a tax id to the change-limit screen. The
 * action id picks the destination, and arguments packs both values into a Bundle under fixed keys,
 * so the receiving side must read them back by the same names.
 */
package pix.limits.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.R.id as ViewIds
import br.com.dorvolio.ib.commons.models.EditPixLimit
import java.io.Serializable

data class ChangeLimitArgs(
    val editPixLimit: EditPixLimit,
    val taxId:String
) : NavDirections {
    override val actionId: Int = ViewIds.action_pixLimitsFragment_to_changeLimitFragment

    // The limit is stored as Parcelable when possible, otherwise as Serializable
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check looks at the declared class, so every instance gets the same branch; if
            // neither interface applies, reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(EditPixLimit::class.java)) {
                result.putParcelable("editPixLimit", this.editPixLimit as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EditPixLimit::class.java)) {
                result.putSerializable("editPixLimit", this.editPixLimit as Serializable)
            } else {
                throw UnsupportedOperationException(
                    EditPixLimit::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putString("taxId", this.taxId)
            return result
        }

    override fun toString(): String =
        "ActionPixLimitsFragmentToChangeLimitFragment(editPixLimit=" + editPixLimit + ", taxId=" + taxId + ')'
}
