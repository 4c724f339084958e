/*
 * Navigation directions carrying one PaymentDetailsModelView: actionId gives the navigation action
 * id, and each read of arguments builds a new Bundle holding the model under
 * "paymentDetailsModel", as Parcelable when the type allows it and otherwise as Serializable.
 */
package app.navigation.payment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import br.com.dorvolio.ib.commons.models.PaymentDetailsModelView
import br.com.dorvolio.ib.legacy.R

import java.io.Serializable

data class ActionRenneViaDetailsFragmentToRenneViaSuccessFragment(
   val paymentDetailsModel: PaymentDetailsModelView
) : NavDirections {
   override val actionId: Int = R.id.action_renneViaDetailsFragment_to_renneViaSuccessFragment

   override val arguments: Bundle
     get() {
       val bundle = Bundle()
       if (Parcelable::class.java.isAssignableFrom(PaymentDetailsModelView::class.java)) {
         bundle.putParcelable("paymentDetailsModel", paymentDetailsModel as Parcelable)
       } else if (Serializable::class.java.isAssignableFrom(PaymentDetailsModelView::class.java)) {
         // The key must match the one the receiving side reads; a type that is both Parcelable and
         // Serializable never reaches this branch.
         bundle.putSerializable("paymentDetailsModel",
             paymentDetailsModel as Serializable)
       } else {
         throw UnsupportedOperationException(PaymentDetailsModelView::class.java.name +
             " must implement Parcelable or Serializable or must be an Enum.")
       }
       return bundle
     }
}
