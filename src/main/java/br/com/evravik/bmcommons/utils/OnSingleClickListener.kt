package br.com.evravik.bmcommons.utils

import android.view.View
import app.ui.support.DebouncedClickListener

/**
 * The bm* modules' click listener: the app's debounced one, so a click is taken only once the
 * previous one is far enough behind.
 */
class OnSingleClickListener(listener: (View) -> Unit) :
    View.OnClickListener by DebouncedClickListener(listener) {

    companion object {
        @JvmStatic
        fun invokeListener(listener: (View) -> Unit, view: View) = listener(view)
    }
}
