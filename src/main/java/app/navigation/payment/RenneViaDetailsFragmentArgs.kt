/*
 * Turns a Bundle back into a non-null PaymentModelView argument: fromBundle sets the class loader,
 * checks that the "paymentModelView" key exists, reads and casts its value, then rejects null, so
 * each failure path throws before the constructor runs.
 */
package app.navigation.payment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import br.com.dorvolio.ib.commons.models.PaymentModelView

import java.io.Serializable

data class RenneViaDetailsFragmentArgs(
  val paymentModelView: PaymentModelView
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RenneViaDetailsFragmentArgs {
      // Must come before bundle.get, which unmarshals the stored object and needs a loader that
      // can see the model class.
      bundle.setClassLoader(RenneViaDetailsFragmentArgs::class.java.classLoader)
      val __paymentModelView : PaymentModelView?
      if (bundle.containsKey("paymentModelView")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentModelView::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentModelView::class.java)) {
          // Example: a Bundle with "paymentModelView" mapped to null passes this cast and then
          // fails the null check below.
          __paymentModelView = bundle.get("paymentModelView") as PaymentModelView?
        } else {
          throw UnsupportedOperationException(PaymentModelView::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__paymentModelView == null) {
          throw IllegalArgumentException("Argument \"paymentModelView\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentModelView\" is missing and does not have an android:defaultValue")
      }
      return RenneViaDetailsFragmentArgs(__paymentModelView)
    }
  }
}
