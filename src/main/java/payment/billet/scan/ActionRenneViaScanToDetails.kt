/*
 * Navigation directions that carry a payment model from the scan screen to the details screen. The
 * arguments Bundle is rebuilt on each read and stores the model under "paymentModelView" using the
 * first interface its class implements.
 */
package payment.billet.scan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.PaymentModelView
import br.com.dorvolio.ib.legacy.R
import java.io.Serializable

data class ActionRenneViaScanToDetails(val paymentModelView: PaymentModelView) : NavDirections {

    override val actionId: Int = R.id.action_renneViaScanFragment_to_renneViaDetailsFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // Parcelable is tested first, so a model implementing both interfaces is stored as
            // Parcelable.
            when {
                Parcelable::class.java.isAssignableFrom(PaymentModelView::class.java) -> {
                    putParcelable("paymentModelView", paymentModelView as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(PaymentModelView::class.java) -> {
                    putSerializable("paymentModelView", paymentModelView as Serializable)
                }
                else -> {
                    // Because the check sits in the getter, this throws when arguments is read,
                    // not when the directions object is built.
                    throw UnsupportedOperationException(
                        PaymentModelView::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
        }

    override fun toString(): String =
        "ActionRenneViaScanFragmentToRenneViaDetailsFragment(paymentModelView=$paymentModelView)"
}
