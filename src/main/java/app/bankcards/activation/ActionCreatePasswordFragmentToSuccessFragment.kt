package app.bankcards.activation

import android.os.Bundle
import br.com.evravik.bmbankcards.R
import app.state.z_2

/**
 * Navigation action to the success screen; the defaults supply the activation message when no
 * title or subtitle is passed.
 */
data class ActionCreatePasswordFragmentToSuccessFragment(
    val title: String = "Cartão ativado com\nsucesso.",
    val subtitle: String = "Seu cartão está ativado e pronto pra uso, para\ntransações utilize a senha de 4 dígitos criada."
) : z_2 {
    override fun a(): Int {
        return R.id.action_createPasswordFragment_to_successFragment
    }

    override fun c(): Bundle {
        return Bundle().apply {
            putString("title", title)
            putString("subtitle", subtitle)
        }
    }
}
