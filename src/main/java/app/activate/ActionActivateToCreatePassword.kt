/*
 * Describes the navigation step from the activate screen to the create-password screen, carrying
 * the card's last four digits and card type title. The arguments getter builds a fresh Bundle on
 * each read, and equals and hashCode use the same two fields, so equal directions hash alike.
 */
package app.activate

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmbankcards.R

class ActionActivateToCreatePassword(
    val lastFourDigits: String?,
    val cardTypeTitle: String?
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("lastFourDigits", this.lastFourDigits)
            result.putString("cardTypeTitle", this.cardTypeTitle)
            return result
        }

    override fun toString(): String {
        return "ActionActivateFragmentToCreatePasswordFragment(" +
                "lastFourDigits=$lastFourDigits, " +
                "cardTypeTitle=$cardTypeTitle" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActionActivateToCreatePassword ) return false
        if (lastFourDigits != other.lastFourDigits) return false
        if (cardTypeTitle != other.cardTypeTitle) return false
        return true
    }

    override fun hashCode(): Int {
        var hash : Int = 0
        // A null field counts as 0, so with both fields null the hash is 31*(31*0+0)+0 = 0.
        hash = 31 * hash + (lastFourDigits?.hashCode() ?: 0)
        hash = 31 * hash + (cardTypeTitle?.hashCode() ?: 0)
        return hash
    }

    override val actionId: Int = R.id.action_activateFragment_to_createPasswordFragment
}
