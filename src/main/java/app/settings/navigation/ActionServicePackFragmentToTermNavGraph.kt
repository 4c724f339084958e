/*
 * Navigation directions for the action from the service pack screen to the terms graph, carrying a
 * terms address and a toolbar title.
 */
package app.settings.navigation

import android.os.Bundle
import br.com.dorvolio.ib.settings.R
import androidx.navigation.NavDirections

data class ActionServicePackFragmentToTermNavGraph(
    val termsUrl: String = "https://google.com.br",
    val toolbarTitle: String = ""
) :
    NavDirections {
    /**
     * The navigation action id, returned by actionId.
     */
    val position: Int = R.id.action_servicePackFragment_to_term_nav_graph

    override val actionId: Int get() = position

    /**
     * Each read builds a new Bundle holding both values under the keys termsUrl and toolbarTitle.
     */
    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putString("termsUrl", termsUrl)
        bundle.putString("toolbarTitle", toolbarTitle)
        return bundle
    }
}
