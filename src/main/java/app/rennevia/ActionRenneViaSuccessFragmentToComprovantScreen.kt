/*
 * Describes one navigation action and packs its three values into the Bundle that the destination
 * reads. Each read of arguments builds a fresh Bundle. Each model goes under a fixed key as
 * Parcelable or Serializable, whichever its declared class implements, and the title goes in as a
 * plain string.
 */
package app.rennevia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.dispatch.ClassMessageBuilder
import br.com.dorvolio.ib.commons.models.ComprovantInformationsResponse
import br.com.dorvolio.ib.commons.models.PaymentDetailsModelView
import br.com.dorvolio.ib.legacy.R
import java.io.Serializable

/**
 * All three values are nullable, and a null value is stored under its key as null rather than left
 * out.
 */
data class ActionRenneViaSuccessFragmentToComprovantScreen(
    val paymentDetailsModel : PaymentDetailsModelView?,
    val list : ComprovantInformationsResponse?,
    val title : String?
) : NavDirections {
    override val actionId: Int = R.id.action_renneViaSuccessFragment_to_ComprovantScreen

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            // The check looks at the declared class, not at the value, so every instance takes the
            // same branch. Parcelable is tried first, so a class that implements both interfaces
            // is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(PaymentDetailsModelView::class.java)) {
                result.putParcelable("paymentDetailsModel", this.paymentDetailsModel as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PaymentDetailsModelView::class.java)) {
                result.putSerializable("paymentDetailsModel", this.paymentDetailsModel as Serializable?)
            } else {
                // This is thrown only when arguments is read, not when the action is created, so
                // an unsupported model class shows up only at navigation time.
                throw UnsupportedOperationException(ClassMessageBuilder.build(PaymentDetailsModelView::class.java,
                        StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."))
            }
            if (Parcelable::class.java.isAssignableFrom(ComprovantInformationsResponse::class.java)) {
                result.putParcelable("list", this.list as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ComprovantInformationsResponse::class.java)) {
                result.putSerializable("list", this.list as Serializable?)
            } else {
                throw UnsupportedOperationException(ClassMessageBuilder.build(ComprovantInformationsResponse::class.java,
                        StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."))
            }
            result.putString("title", this.title)
            return result
        }
}
