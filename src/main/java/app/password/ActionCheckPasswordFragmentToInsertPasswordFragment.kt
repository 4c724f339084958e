/*
 * Navigation action with its own resource id. Every read of arguments returns a fresh Bundle
 * holding document under "document".
 */
package app.password

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmsecurity.R

data class ActionCheckPasswordFragmentToInsertPasswordFragment(
    val document: String
) : NavDirections {
    override val actionId: Int =
        R.id.action_checkPasswordFragment_to_insertPasswordFragment

    override val arguments: Bundle
        get() {
            val outState = Bundle()
            outState.putString("document", this.document)
            return outState
        }
}
