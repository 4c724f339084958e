/*
 * Navigation action from the check-password screen to the insert-password screen, passing the
 * document along.
 */
package password

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.password_4_digits.R

data class ActionCheckPasswordFragmentToInsertPasswordFragment(
    private val document: String
) : NavDirections {
    override val actionId: Int = R.id.action_checkPasswordFragment_to_insertPasswordFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // A new Bundle is built on each read of arguments, holding only the "document" string.
            result.putString("document", this.document)
            return result
        }
}
