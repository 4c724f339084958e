/*
 * Navigation action from the password-creation screen to the success screen, carrying a title and
 * subtitle that default to the card-activated messages.
 */
package app.bankcards.activation

import android.os.Bundle
import br.com.evravik.bmbankcards.R
import androidx.navigation.NavDirections

data class ActionCreatePasswordFragmentToSuccessFragment(
    val title: String = "Cartão ativado com\nsucesso.",
    val subtitle: String = "Seu cartão está ativado e pronto pra uso, para\ntransações utilize a senha de 4 dígitos criada."
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_createPasswordFragment_to_successFragment
    }

    /**
     * A new Bundle is built on each read.
     */
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("title", title)
            putString("subtitle", subtitle)
        }
    }
}
