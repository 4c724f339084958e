/*
 * Describes one navigation action that carries three strings. actionId names the action, and
 * arguments packs key, keyValue and flow into a Bundle under those same names for the destination
 * to read. Two instances are equal, and hash alike, exactly when all three strings match.
 */
package pix.generatekey.navigation

import android.os.Bundle
import br.com.dorvolio.ib.pix.R
import androidx.navigation.NavDirections

public class ActionPixGenerateKeyToConfirmKey(
  public val key: String,
  public val keyValue: String,
  public val flow: String,
) : NavDirections {
  public override val actionId: Int = R.id.action_pixGenerateKeyFragment_to_confirmKeyFragment

  /**
   * A new Bundle is built on every read, so changes to a returned Bundle don't affect later reads.
   */
  public override val arguments: Bundle get() {
    val result = Bundle()
    result.putString("key", this.key)
    result.putString("keyValue", this.keyValue)
    result.putString("flow", this.flow)
    return result
  }

  public override fun toString(): String =
      "ActionPixGenerateKeyFragmentToConfirmKeyFragment(key=${this.key}, keyValue=${this.keyValue}, flow=${this.flow})"

  public override fun hashCode(): Int {
    var result = key.hashCode()
    result = 31 * result + keyValue.hashCode()
    result = 31 * result + flow.hashCode()
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionPixGenerateKeyToConfirmKey) return false

    if (this.key != other.key) return false
    if (this.keyValue != other.keyValue) return false
    if (this.flow != other.flow) return false

    return true
  }
}
