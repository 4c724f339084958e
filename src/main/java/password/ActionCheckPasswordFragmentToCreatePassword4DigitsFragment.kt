/*
 * Navigation action from the check-password screen to the create-4-digit-password screen, carrying
 * the user's document as its single argument.
 */
package password

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.password_4_digits.R

data class ActionCheckPasswordFragmentToCreatePassword4DigitsFragment(
    private val document: String
) : NavDirections {
    override val actionId: Int = R.id.action_checkPasswordFragment_to_createPassword4DigitsFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The key "document" must match the name the receiving screen reads its argument by.
            result.putString("document", this.document)
            return result
        }
}
