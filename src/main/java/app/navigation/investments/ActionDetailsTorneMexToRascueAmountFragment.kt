/*
 * Navigation directions carrying one GetTorneMexResponse: actionId names the navigation action,
 * and arguments packs the response into a fresh Bundle under the key "myInvestment", choosing
 * Parcelable or Serializable storage by the declared type.
 */
package app.navigation.investments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import br.com.dorvolio.ib.investments.R

import java.io.Serializable

data class ActionDetailsTorneMexToRascueAmountFragment(
   val myInvestment: GetTorneMexResponse
) : NavDirections {
   override val actionId: Int = R.id.action_detailsTorneMex_to_rascueAmountFragment

   override val arguments: Bundle
     get() {
       val bundle = Bundle()
       // The Parcelable check runs first, so a type implementing both interfaces is stored as
       // Parcelable.
       if (Parcelable::class.java.isAssignableFrom(GetTorneMexResponse::class.java)) {
         bundle.putParcelable("myInvestment", myInvestment as Parcelable)
       } else if (Serializable::class.java.isAssignableFrom(GetTorneMexResponse::class.java)) {
         bundle.putSerializable("myInvestment", myInvestment as Serializable)
       } else {
         // Thrown on every read of arguments when the type implements neither interface.
         throw UnsupportedOperationException(GetTorneMexResponse::class.java.name +
             " must implement Parcelable or Serializable or must be an Enum.")
       }
       return bundle
     }
}
