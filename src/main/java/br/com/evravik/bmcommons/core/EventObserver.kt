/*
 * Wraps a callback so that each Event's content reaches it at most once.
 */
package br.com.evravik.bmcommons.core

import androidx.lifecycle.Observer

class EventObserver<T>(private val block: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(event: Event<T>) {
        event?.getIfNotHandled()?.let {
            block(it)
        }
    }
}
