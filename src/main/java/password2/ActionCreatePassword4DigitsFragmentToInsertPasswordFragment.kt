/*
 * Navigation action from 4-digit password creation to password entry, passing the document string
 * under the "document" key.
 */
package password2

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.password_4_digits.R

data class ActionCreatePassword4DigitsFragmentToInsertPasswordFragment(
    val document: String
) : NavDirections {

    override val actionId: Int = R.id.action_createPassword4DigitsFragment_to_insertPasswordFragment
    override val arguments: Bundle
        get() {
            // Each read of arguments builds a new Bundle, so callers never share or mutate a
            // common instance.
            val result = Bundle()
            result.putString("document", this.document)
            return result
        }
}
