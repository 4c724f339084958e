package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.signup.R

/** The EPV password screen's way to the terms it asks the client to accept. */
data class ToTermsDirections(val termsUrl: String, val toolbarTitle: String) : NavDirections {
    override val actionId: Int = R.id.action_epvCreatePasswordFragment_to_term_nav_graph

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("termsUrl", termsUrl)
            putString("toolbarTitle", toolbarTitle)
        }
}
