/*
 * Navigation action identified by a resource id. Each read of arguments builds a new Bundle that
 * carries document under the key "document".
 */
package app.password

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmsecurity.R

data class ActionCheckHasPasswordFragmentToCreatePassword4DigitsFragment(
    val document: String
) : NavDirections {
    override val actionId: Int =
        R.id.action_checkHasPasswordFragment_to_createPassword4DigitsFragment

    override val arguments: Bundle
        get() {
            val outState = Bundle()
            outState.putString("document", this.document)
            return outState
        }
}
