/*
 * Navigation directions from the register-user screen into the terms graph. They pass a toolbar
 * title, a terms URL and a signup flag as bundle arguments, each under a key equal to its property
 * name.
 */
package ee

import android.os.Bundle
import br.com.dorvolio.ib.legacy.R
import androidx.navigation.NavDirections

class ActionRegisterUserFragmentToTermNavGraph(
    val toolbarTitle: String,
    val termsUrl: String,
    val isSignup: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_registerUserFragment_to_term_nav_graph
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("termsUrl", this.termsUrl)
        result.putBoolean("isSignup", this.isSignup)
        result.putString("toolbarTitle", this.toolbarTitle)
        return result
    }

    override fun hashCode(): Int {
        var result = toolbarTitle.hashCode()
        result = 31 * result + termsUrl.hashCode()
        // Fields are folded in with the multiplier 31, and the flag adds 1 when true. Directions
        // that differ only in isSignup therefore have hashes exactly 1 apart.
        result = 31 * result + (if (isSignup) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ActionRegisterUserFragmentToTermNavGraph(toolbarTitle=$toolbarTitle, termsUrl=$termsUrl, isSignup=$isSignup)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionRegisterUserFragmentToTermNavGraph) return false
        if (toolbarTitle != other.toolbarTitle) return false
        if (termsUrl != other.termsUrl) return false
        if (isSignup != other.isSignup) return false
        return true
    }
}
