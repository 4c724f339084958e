/*
 * Focus listener that runs the given block only when the view loses focus. Gaining focus does
 * nothing.
 */
package password2

import android.view.View

internal class BlockOnFocusChangeListener(private val block: () -> Unit) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            block()
        }
    }
}
