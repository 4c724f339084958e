/*
 * Navigation direction from the entry screen to the details screen that carries one
 * PaymentModelView, packed into a Bundle under the key "paymentModelView" whenever the navigation
 * component reads its arguments.
 */
package payment.billet

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.PaymentModelView
import br.com.dorvolio.ib.legacy.R
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionRenneViaEntryToDetails(
    val paymentModelView: PaymentModelView,
): NavDirections {
    val id: Int = R.id.action_renneViaEntryFragment_to_renneViaDetailsFragment

    override val actionId: Int get() = id

    /**
     * Builds a new Bundle on every read.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        // The check is on the declared class, not the instance, so the branch is the same on every
        // call; Parcelable wins if both apply.
        if (Parcelable::class.java.isAssignableFrom(PaymentModelView::class.java)) {
            result.putParcelable("paymentModelView", this.paymentModelView as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentModelView::class.java)) {
            result.putSerializable("paymentModelView", this.paymentModelView as Serializable)
        } else {
            // Thrown on every read of arguments when neither interface applies.
            throw UnsupportedOperationException(PaymentModelView::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    // Uses the navigation action's full name rather than the class name.
    override fun toString(): String =
        "ActionRenneViaEntryFragmentToRenneViaDetailsFragment(paymentModelView=$paymentModelView)"
}
