package br.com.evravik.bmcommons.core

import p2.ChangeObserver

class EventObserver<in T>(private val block: (T) -> Unit) : ChangeObserver<Event<T>> {

    override fun onChanged(event: Event<T>?) {
        event?.getIfNotHandled()?.let {
            block(it)
        }
    }
}
