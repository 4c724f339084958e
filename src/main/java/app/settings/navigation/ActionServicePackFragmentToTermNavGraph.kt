package app.settings.navigation

import android.os.Bundle
import br.com.dorvolio.ib.settings.R
import app.state.z_2

data class ActionServicePackFragmentToTermNavGraph(
    val termsUrl: String = "https://google.com.br",
    val toolbarTitle: String = ""
) :
    z_2 {
    /**
     * The navigation action id, returned by a().
     */
    val position: Int = R.id.action_servicePackFragment_to_term_nav_graph

    override fun a(): Int = position

    /**
     * These keys must match the argument names the destination reads.
     */
    override fun c(): Bundle {
        val bundle = Bundle()
        bundle.putString("termsUrl", termsUrl)
        bundle.putString("toolbarTitle", toolbarTitle)
        return bundle
    }
}
