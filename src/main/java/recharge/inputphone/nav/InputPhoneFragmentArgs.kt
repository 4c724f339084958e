/*
 * Carries the input-phone screen's three required string arguments and rebuilds them from a
 * Bundle. fromBundle checks affiliate, branchCode and accountNumber in that order and throws
 * IllegalArgumentException at the first one that is missing or null, so a returned instance always
 * has all three values.
 */
package recharge.inputphone.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class InputPhoneFragmentArgs(
  val affiliate: String,
  val branchCode: String,
    val accountNumber: String,
) : NavArgs {
  companion object {
    @SuppressWarnings("unchecked")
    @kotlin.jvm.JvmStatic
    fun fromBundle(bundle: Bundle): InputPhoneFragmentArgs {
      bundle.classLoader = InputPhoneFragmentArgs::class.java.classLoader
      val __affiliate : String?
      if (bundle.containsKey("affiliate")) {
        __affiliate = bundle.getString("affiliate")
        if (__affiliate == null) {
          throw IllegalArgumentException("Argument \"affiliate\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"affiliate\" is missing and does not have an android:defaultValue")
      }
        // Same check as for affiliate.
        val __branchCode : String?
        if (bundle.containsKey("branchCode")) {
            __branchCode = bundle.getString("branchCode")
            if (__branchCode == null) {
                throw IllegalArgumentException("Argument \"branchCode\" is marked as non-null but was passed a null value.")
            }
        } else {
            throw IllegalArgumentException("Required argument \"branchCode\" is missing and does not have an android:defaultValue")
        }

        // Same check again; this is the last required argument.
        val __accountNumber : String?
        if (bundle.containsKey("accountNumber")) {
            __accountNumber = bundle.getString("accountNumber")
            if (__accountNumber == null) {
                throw IllegalArgumentException("Argument \"accountNumber\" is marked as non-null but was passed a null value.")
            }
        } else {
            throw IllegalArgumentException("Required argument \"accountNumber\" is missing and does not have an android:defaultValue")
        }
      // Reached only when all three checks passed, so each value is known to be a non-null String
      // here.
      return InputPhoneFragmentArgs(affiliate = __affiliate, branchCode = __branchCode, accountNumber = __accountNumber)
    }
  }
}
