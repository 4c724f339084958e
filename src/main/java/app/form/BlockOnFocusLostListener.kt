/*
 * Runs the given block each time the watched view loses focus; gaining focus does nothing.
 */
package app.form

import android.view.View

class BlockOnFocusLostListener(private val block: () -> (Unit)) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(!hasFocus)
            block.invoke()
    }
}
