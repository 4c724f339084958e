/*
 * Navigation directions that open the key generation screen and carry the chosen key type as the
 * "key" string argument.
 */
package app.pix.generatekeys

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.pix.R

class PixGenerateKeyAction(val key: String) : NavDirections {

    override val actionId: Int = R.id.action_homeGenerateKeysFragment_to_pixGenerateKeyFragment

    /**
     * A new Bundle is built on each read. equals and hashCode use only key, so two actions with
     * the same key compare equal.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("key", key)
        }

    override fun toString(): String {
        return "ActionHomeGenerateKeysFragmentToPixGenerateKeyFragment(key=$key)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PixGenerateKeyAction) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
