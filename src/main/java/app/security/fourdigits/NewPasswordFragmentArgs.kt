/*
 * Carries the three string arguments the new-password screen needs and rebuilds them from a
 * navigation Bundle, rejecting any missing or null value with IllegalArgumentException.
 */
package app.security.fourdigits

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewPasswordFragmentArgs(
  val document: String,
  val date: String,
  val cep: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NewPasswordFragmentArgs {
      // Sets the class loader before reading, because the Bundle needs it to unparcel its values.
      bundle.setClassLoader(NewPasswordFragmentArgs::class.java.classLoader)
      // Keys are checked in the order document, date, cep, and the first failure throws. An absent
      // key and a key holding null give different messages.
      if(!bundle.containsKey("document")) {
        throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
      }
      // getString also returns null when the key holds a non-String value, so that case ends in
      // the null-value error.
      val document = bundle.getString("document")
      if(document == null) {
        throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
      }
      if(!bundle.containsKey("date")) {
        throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
      }
      val date = bundle.getString("date")
      if(date == null) {
        throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.")
      }
      if(!bundle.containsKey("cep")) {
        throw IllegalArgumentException("Required argument \"cep\" is missing and does not have an android:defaultValue")
      }
      val cep = bundle.getString("cep")
      if(cep == null) {
        throw IllegalArgumentException("Argument \"cep\" is marked as non-null but was passed a null value.")
      }
      return NewPasswordFragmentArgs(document, date, cep)
    }
  }
}
