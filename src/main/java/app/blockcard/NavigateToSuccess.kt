/*
 * Navigation action to the success destination that carries a title and a subtitle. The defaults
 * are Portuguese texts with embedded line breaks.
 */
package app.blockcard

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmbankcards.R

data class NavigateToSuccess(
    val title: String = "Cartão bloqueado com\nsucesso",
    val subtitle: String = "Seu cartão atual está bloqueado. Por favor, solicite\numa segunda via.",
) : NavDirections {
    override val actionId: Int = R.id.navigate_to_success

    /**
     * A new Bundle is built on each read, keyed "title" and "subtitle".
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("subtitle", this.subtitle)
            return result
        }
}
