/*
 * Navigation action to the terms graph that passes a terms URL and a toolbar title as plain
 * strings; both have defaults, so it can be built with no arguments.
 */
package epv.info.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.signup.R

data class ActionEpvInfoFragmentToTermNavGraph(
    val termsUrl: String = "https://google.com.br",
    val toolbarTitle: String = ""
) : NavDirections {
    override val actionId: Int = R.id.action_epvInfoFragment_to_term_nav_graph

    /**
     * A new Bundle is built on each read, so copies with different values yield different
     * arguments.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("termsUrl", this.termsUrl)
            result.putString("toolbarTitle", this.toolbarTitle)
            return result
        }
}
