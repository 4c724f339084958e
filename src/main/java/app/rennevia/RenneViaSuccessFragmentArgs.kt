/*
 * Rebuilds the one required argument of a screen from the Bundle the screen was opened with.
 * fromBundle accepts the value only when its key is present and maps to something not null, and
 * throws IllegalArgumentException otherwise. The returned object therefore always holds a non-null
 * model.
 */
package app.rennevia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.dispatch.ClassMessageBuilder
import br.com.dorvolio.ib.commons.models.PaymentDetailsModelView
import navargs.NavArgsReader
import java.io.Serializable

data class RenneViaSuccessFragmentArgs(
    val paymentDetailsModel : PaymentDetailsModelView
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RenneViaSuccessFragmentArgs {
            val __paymentDetailsModel : PaymentDetailsModelView?
            // Prepares the bundle for this class and tells whether the key is present
            if (NavArgsReader.hasArgument(bundle, "bundle", RenneViaSuccessFragmentArgs::class.java, "paymentDetailsModel")) {
                // Either interface is accepted because the sender may have stored the model as
                // Parcelable or as Serializable. A stored value of any other type fails in the
                // cast below with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(PaymentDetailsModelView::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentDetailsModelView::class.java)) {
                    __paymentDetailsModel = bundle.get("paymentDetailsModel") as PaymentDetailsModelView?
                } else {
                    throw UnsupportedOperationException(ClassMessageBuilder.build(PaymentDetailsModelView::class.java,
                            StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."))
                }
                // A key that is present but maps to null is rejected here, separately from the
                // missing-key case below.
                if (__paymentDetailsModel == null) {
                    throw IllegalArgumentException("Argument \"paymentDetailsModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentDetailsModel\" is missing and does not have an android:defaultValue")
            }
            return RenneViaSuccessFragmentArgs(__paymentDetailsModel)
        }
    }
}
