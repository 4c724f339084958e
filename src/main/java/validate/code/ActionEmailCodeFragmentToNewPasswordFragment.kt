/*
 * Describes the navigation from the email code screen to the new password screen. It packs
 * document, typeDigits, date and cep as strings, and isUnlock as a boolean that defaults to false,
 * into a new Bundle keyed by the property names.
 */
package validate.code

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.legacy.R

data class ActionEmailCodeFragmentToNewPasswordFragment(
    val document: kotlin.String,
    val typeDigits: kotlin.String,
    val date: kotlin.String,
    val cep: kotlin.String,
    val isUnlock: kotlin.Boolean = false
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_emailCodeFragment_to_newPasswordFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("document", this.document)
            result.putString("typeDigits", this.typeDigits)
            result.putString("date", this.date)
            result.putString("cep", this.cep)
            // isUnlock is always written, so the receiving side sees false instead of a missing
            // key when the flag was not set.
            result.putBoolean("isUnlock", this.isUnlock)
            return result
        }
}
