/*
 * Reads the new-password screen's five arguments from a Bundle. The four strings document,
 * typeDigits, date and cep are required and are checked in that order, so the first missing or
 * null one decides the exception. isUnlock is optional.
 */
package legacy.newpassword.validation

import android.os.Bundle
import androidx.navigation.NavArgs

public data class NewPasswordFragmentArgs(
  public val document: String,
  public val typeDigits: String,
  public val date: String,
  public val `cep`: String,
  public val isUnlock: Boolean
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NewPasswordFragmentArgs {
      // Set before reading so values are unpacked with this app's class loader.
      bundle.setClassLoader(NewPasswordFragmentArgs::class.java.classLoader)
      val __document : String?
      if (bundle.containsKey("document")) {
        __document = bundle.getString("document")
        // A present key holding null fails with a different message from an absent key. The same
        // pair of checks repeats for each string below.
        if (__document == null) {
          throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
      }
      val __typeDigits : String?
      if (bundle.containsKey("typeDigits")) {
        __typeDigits = bundle.getString("typeDigits")
        if (__typeDigits == null) {
          throw IllegalArgumentException("Argument \"typeDigits\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"typeDigits\" is missing and does not have an android:defaultValue")
      }
      val __date : String?
      if (bundle.containsKey("date")) {
        __date = bundle.getString("date")
        if (__date == null) {
          throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
      }
      val __cep : String?
      if (bundle.containsKey("cep")) {
        __cep = bundle.getString("cep")
        if (__cep == null) {
          throw IllegalArgumentException("Argument \"cep\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cep\" is missing and does not have an android:defaultValue")
      }
      val __isUnlock : Boolean
      // isUnlock is the only argument with a default: an absent key gives false. For example, a
      // bundle holding just the four strings yields isUnlock = false.
      if (bundle.containsKey("isUnlock")) {
        __isUnlock = bundle.getBoolean("isUnlock")
      } else {
        __isUnlock = false
      }
      // The argument order must match the constructor's parameter order. All four strings share
      // one type, so a swap would still compile.
      return NewPasswordFragmentArgs(__document, __typeDigits, __date, __cep, __isUnlock)
    }
  }
}
