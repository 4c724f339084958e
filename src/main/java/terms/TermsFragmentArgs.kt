/*
 * Reads navigation arguments for the terms screen from a Bundle: toolbarTitle is required and
 * non-null, while termsUrl is optional but may not be null when present.
 */
package terms

import android.os.Bundle
import androidx.navigation.NavArgs

data class TermsFragmentArgs(val toolbarTitle: String,
    val termsUrl: String) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TermsFragmentArgs {
      // The class loader is set before any read so the bundle can unparcel its values.
      bundle.setClassLoader(TermsFragmentArgs::class.java.classLoader)
      val __toolbarTitle : String?
      if (bundle.containsKey("toolbarTitle")) {
        __toolbarTitle = bundle.getString("toolbarTitle")
        if (__toolbarTitle == null) {
          throw IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"toolbarTitle\" is missing and does not have an android:defaultValue")
      }
      val __termsUrl : String?
      if (bundle.containsKey("termsUrl")) {
        __termsUrl = bundle.getString("termsUrl")
        if (__termsUrl == null) {
          throw IllegalArgumentException("Argument \"termsUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing termsUrl falls back to this fixed default; an explicit null still throws
        // above.
        __termsUrl = "https://google.com.br"
      }
      return TermsFragmentArgs(__toolbarTitle, __termsUrl)
    }
  }
}
