/*
 * Navigation action whose destination is actionId and which carries the document string under the
 * "document" key; the arguments getter builds a fresh Bundle on every read.
 */
package app.createpassword

import android.os.Bundle
import br.com.evravik.bmsecurity.R
import androidx.navigation.NavDirections

data class ActionCreatePassword4DigitsToCheck(
    val document: String
) : NavDirections {

    override val actionId = R.id.action_createPassword4DigitsFragment_to_velneTorFragment

    override val arguments: Bundle get() = Bundle().apply {
        putString("document", this@ActionCreatePassword4DigitsToCheck.document)
    }

    override fun toString(): String =
        "ActionCreatePassword4DigitsFragmentToVelneTorFragment(document=$document)"
}
