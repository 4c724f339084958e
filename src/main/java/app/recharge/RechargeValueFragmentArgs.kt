/*
 * Rebuilds the recharge value screen's arguments from a Bundle: a required RechargeRequest under
 * "rechargeRequest" and a required RechargeValue array under "rechargeValues". The checks run in
 * that order, so a bundle missing both keys reports the request first. A missing key or a null
 * value throws IllegalArgumentException.
 */
package app.recharge

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.commons.models.RechargeValue
import java.io.Serializable

data class RechargeValueFragmentArgs(
    val rechargeRequest: RechargeRequest,
    val rechargeValues: Array<RechargeValue>
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RechargeValueFragmentArgs {
      // Sets this class's loader on the bundle so the app's Parcelable classes can be rebuilt when
      // the values are read.
      bundle.setClassLoader(RechargeValueFragmentArgs::class.java.classLoader)
      val __rechargeRequest : RechargeRequest?
      if (bundle.containsKey("rechargeRequest")) {
        if (Parcelable::class.java.isAssignableFrom(RechargeRequest::class.java) ||
            Serializable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
          __rechargeRequest = bundle.get("rechargeRequest") as RechargeRequest?
        } else {
          throw UnsupportedOperationException(RechargeRequest::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__rechargeRequest == null) {
          throw IllegalArgumentException("Argument \"rechargeRequest\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rechargeRequest\" is missing and does not have an android:defaultValue")
      }
      val __rechargeValues : Array<RechargeValue>?
      if (bundle.containsKey("rechargeValues")) {
        // Each Parcelable in the array is cast to RechargeValue, so an element of another type
        // throws ClassCastException; the result is copied into a new typed array.
        __rechargeValues = bundle.getParcelableArray("rechargeValues")?.map { it as RechargeValue
            }?.toTypedArray()
        if (__rechargeValues == null) {
          throw IllegalArgumentException("Argument \"rechargeValues\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rechargeValues\" is missing and does not have an android:defaultValue")
      }
      return RechargeValueFragmentArgs(__rechargeRequest, __rechargeValues)
    }
  }
}
