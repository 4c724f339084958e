/*
 * Navigation action that carries two strings: arguments puts key and keyValue into a Bundle under
 * those names, and actionId names the action to follow. Equality and hashing use both strings.
 */
package pix.generatekey.navigation

import android.os.Bundle
import br.com.dorvolio.ib.pix.R
import androidx.navigation.NavDirections

public class ActionPixGenerateKeyToReviewKey(
  public val key: String,
  public val keyValue: String,
) : NavDirections {
  public override val actionId: Int = R.id.action_pixGenerateKeyFragment_to_reviewKeyFragment

  public override val arguments: Bundle get() {
    val result = Bundle()
    result.putString("key", this.key)
    result.putString("keyValue", this.keyValue)
    return result
  }

  public override fun toString(): String =
      "ActionPixGenerateKeyFragmentToReviewKeyFragment(key=${this.key}, keyValue=${this.keyValue})"

  /**
   * Combines the two hashes with a factor of 31, e.g. hash = 31 * key.hashCode() +
   * keyValue.hashCode().
   */
  public override fun hashCode(): Int {
    var result = key.hashCode()
    result = 31 * result + keyValue.hashCode()
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionPixGenerateKeyToReviewKey) return false

    if (this.key != other.key) return false
    if (this.keyValue != other.keyValue) return false

    return true
  }
}
