/*
 * Navigation action from the validate-info screen to the quanoTo screen, carrying document,
 * typeDigits, optional date and cep, and isUnlock.
 */
package forgot_password.validate_infos.nav

import android.os.Bundle
import br.com.dorvolio.ib.legacy.R

data class ActionValidateInfoFragmentToQuanoToFragment(
    val document: String,
    val typeDigits: String,
    val date: String? = null,
    val cep: String? = null,
    val isUnlock: Boolean = false,
) : androidx.navigation.NavDirections {
    override val actionId: Int = R.id.action_validateInfoFragment_to_quanoToFragment
    /**
     * Builds a new Bundle on every read; a null date or cep is still stored under its key.
     */
    override val arguments: Bundle get() = Bundle().apply {
        putString("document", document)
        putString("typeDigits", typeDigits)
        putString("date", date)
        putString("cep", cep)
        putBoolean("isUnlock", isUnlock)
    }
}
