/*
 * Holds the three required string arguments of the key confirmation screen, key, keyValue and
 * flow, and rebuilds them from a Bundle in fromBundle. Each key is read in turn and checked first
 * for presence and then for null. The first check that fails throws IllegalArgumentException, and
 * no object is built. Equality and hashing cover all three strings.
 */
package key.confirm.nav

import android.os.Bundle
import androidx.navigation.NavArgs

class ConfirmKeyFragmentArgs(
  public val key: String,
  public val keyValue: String,
  public val flow: String
) : NavArgs {
  override fun hashCode(): Int {
    // Combines key, keyValue and flow in that order, with a multiplier of 31.
    var result = key.hashCode()
    result = 31 * result + keyValue.hashCode()
    result = 31 * result + flow.hashCode()
    return result
  }

  override fun toString(): String {
    return "ConfirmKeyFragmentArgs(key=$key, keyValue=$keyValue, flow=$flow)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConfirmKeyFragmentArgs) return false
    if (key != other.key) return false
    if (keyValue != other.keyValue) return false
    if (flow != other.flow) return false

    return true
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ConfirmKeyFragmentArgs {
      bundle.setClassLoader(ConfirmKeyFragmentArgs::class.java.classLoader)
      val __key : String?
      if (bundle.containsKey("key")) {
        __key = bundle.getString("key")
        // A key that is present but holds null fails here, with a message different from the
        // missing-key error below.
        if (__key == null) {
          throw IllegalArgumentException("""Argument "key" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"key\" is missing and does not have an android:defaultValue")
      }
      val __keyValue : String?
      if (bundle.containsKey("keyValue")) {
        __keyValue = bundle.getString("keyValue")
        if (__keyValue == null) {
          throw IllegalArgumentException("""Argument "keyValue" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"keyValue\" is missing and does not have an android:defaultValue")
      }
      val __flow : String?
      if (bundle.containsKey("flow")) {
        __flow = bundle.getString("flow")
        if (__flow == null) {
          throw IllegalArgumentException("""Argument "flow" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all three strings are present and non-null.
      return ConfirmKeyFragmentArgs(__key, __keyValue, __flow)
    }
  }
}
