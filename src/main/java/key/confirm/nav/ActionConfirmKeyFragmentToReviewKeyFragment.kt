/*
 * Describes the move from the key confirmation screen to the key review screen. It passes two
 * non-null strings, key and keyValue, in a fresh Bundle under keys with the same names, and
 * equality and hashing use both strings.
 */
package key.confirm.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.pix.R

class ActionConfirmKeyFragmentToReviewKeyFragment(
  public val key: String,
  public val keyValue: String
) : NavDirections {
  override val actionId: Int = R.id.action_confirmKeyFragment_to_reviewKeyFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("key", this.key)
      result.putString("keyValue", this.keyValue)
      return result
    }

  override fun hashCode(): Int {
    // Order matters, so swapping key and keyValue usually gives a different hash.
    var result = key.hashCode()
    result = 31 * result + keyValue.hashCode()
    return result
  }

  override fun toString(): String {
    return "ActionConfirmKeyFragmentToReviewKeyFragment(key=$key, keyValue=$keyValue)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionConfirmKeyFragmentToReviewKeyFragment) return false
    if (key != other.key) return false
    if (keyValue != other.keyValue) return false

    return true
  }
}
