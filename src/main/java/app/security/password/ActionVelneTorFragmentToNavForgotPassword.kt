/*
 * Navigation action that carries a document string to the forgot-password destination, packed into
 * a Bundle under the key "document".
 */
package app.security.password

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmsecurity.R

data class ActionVelneTorFragmentToNavForgotPassword(
    val document : String
) : NavDirections {

    override val actionId : Int = R.id.action_velneTorFragment_to_nav_forgot_password

    /**
     * A new Bundle is built on every read.
     */
    override val arguments : Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("document", this.document)
            return bundle
        }

}
