/*
 * Navigation action to the success destination that carries a title and subtitle as string
 * arguments.
 */
package app.duplicate.request

import android.os.Bundle
import androidx.navigation.NavDirections
import br.com.evravik.bmbankcards.R

data class NavigateToSuccess(
    val title: String = "Cartão solicitado com\nsucesso!",
    val subtitle: String = ""
) : NavDirections {
    override val actionId: Int = R.id.navigate_to_success
    /**
     * The custom getter builds a new Bundle on each read, with the keys "title" and "subtitle".
     */
    override val arguments: Bundle
        get() {
            return Bundle().also {
                it.putString("title", title)
                it.putString("subtitle", subtitle)
            }
        }
}
