/*
 * Describes the navigation step from the activate screen to the terms screen, passing the caller's
 * terms URL together with a fixed toolbar title. The arguments Bundle, toString, equals and
 * hashCode all cover both values.
 */
package app.activate

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmbankcards.R

class ActionActivateToTerms(
    val termsUrl: String
) : NavDirections {
    public override val arguments: Bundle
        get() {
            val result = Bundle()
            // toolbarTitle is declared further down, but this getter only runs after construction,
            // so the title is already set.
            result.putString("toolbarTitle", this.toolbarTitle)
            result.putString("termsUrl", this.termsUrl)
            return result
        }

    override fun toString(): String {
        return "ActionActivateFragmentToTermsFragment(" +
                "toolbarTitle=$toolbarTitle, " +
                "termsUrl=$termsUrl" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActionActivateToTerms ) return false
        if (toolbarTitle != other.toolbarTitle) return false
        if (termsUrl != other.termsUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var hash : Int = 0
        hash = 31 * hash + toolbarTitle.hashCode()
        hash = 31 * hash + termsUrl.hashCode()
        return hash
    }

    public val toolbarTitle: String = "Termos de Uso"

    public override val actionId: Int = R.id.action_activateFragment_to_termsFragment
}
