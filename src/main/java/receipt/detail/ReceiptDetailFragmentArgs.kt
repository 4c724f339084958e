/*
 * Navigation arguments for the receipt detail screen, rebuilt from a Bundle by fromBundle. Each of
 * the three keys is optional, and an absent key yields null. The two model values are read as
 * generic bundle entries and cast, after a check that their classes are Parcelable or
 * Serializable. title is read as a string.
 */
package receipt.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.ComprovantInformationsResponse
import br.com.dorvolio.ib.commons.models.PaymentDetailsModelView
import java.io.Serializable

data class ReceiptDetailFragmentArgs(
  val list: ComprovantInformationsResponse? = null,
  val paymentDetailsModel: PaymentDetailsModelView? = null,
  val title: String? = null
) : NavArgs {

  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): ReceiptDetailFragmentArgs {
      // Set before reading so custom Parcelable or Serializable values unmarshal with this class's
      // loader.
      bundle.setClassLoader(ReceiptDetailFragmentArgs::class.java.classLoader)
      val list: ComprovantInformationsResponse?
      if (bundle.containsKey("list")) {
        if (!(Parcelable::class.java.isAssignableFrom(ComprovantInformationsResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(ComprovantInformationsResponse::class.java))) {
          throw UnsupportedOperationException(ComprovantInformationsResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null still gives null, since the cast is to a nullable type.
        list = bundle.get("list") as ComprovantInformationsResponse?
      } else {
        list = null
      }
      val paymentDetailsModel: PaymentDetailsModelView?
      if (bundle.containsKey("paymentDetailsModel")) {
        if (!(Parcelable::class.java.isAssignableFrom(PaymentDetailsModelView::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentDetailsModelView::class.java))) {
          throw UnsupportedOperationException(PaymentDetailsModelView::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        paymentDetailsModel = bundle.get("paymentDetailsModel") as PaymentDetailsModelView?
      } else {
        paymentDetailsModel = null
      }
      // title can also be null when the key is present but stores null.
      val title = if (bundle.containsKey("title")) {
        bundle.getString("title")
      } else {
        null
      }
      return ReceiptDetailFragmentArgs(list, paymentDetailsModel, title)
    }
  }
}
