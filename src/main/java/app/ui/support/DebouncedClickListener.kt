/*
 * Ignores clicks that arrive within 475 ms of the last accepted one; the timestamp lives in the
 * companion, so one window spans every instance.
 */
package app.ui.support

import android.view.View

class DebouncedClickListener(listener: (View) -> Unit) : View.OnClickListener {

    companion object {
        private var lastClickTime = 0L
    }

    private val clickDelegate = View.OnClickListener { listener(it) }

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime >= (lastClickTime + 125 * 3.8)) {
            lastClickTime = currentTime
            clickDelegate.onClick(v)
        }
    }

}
