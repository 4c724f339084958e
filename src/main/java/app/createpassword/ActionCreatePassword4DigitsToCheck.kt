package app.createpassword

import android.os.Bundle
import br.com.evravik.bmsecurity.R
import app.state.z_2

data class ActionCreatePassword4DigitsToCheck(
    val document: String
) : z_2 {

    val actionId = R.id.action_createPassword4DigitsFragment_to_velneTorFragment

    override fun a(): Int = actionId

    override fun c(): Bundle = Bundle().apply {
        // The key "document" matches the one CreatePassword4DigitsFragmentArgs.fromBundle reads.
        putString("document", this@ActionCreatePassword4DigitsToCheck.document)
    }

    override fun toString(): String =
        "ActionCreatePassword4DigitsFragmentToVelneTorFragment(document=$document)"
}
