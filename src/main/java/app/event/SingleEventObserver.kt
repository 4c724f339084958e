package app.event

import androidx.lifecycle.Observer

class SingleEventObserver<T : Any?> constructor(private val block: (T) -> Unit) :
    Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        // Content is handed over only the first time the event is observed
        val content = if (value.handled) {
            null
        } else {
            value.content.also { value.handled = true }
        }
        // Null content still marks the event handled, but block is never called for it.
        content?.let { block(it) }
    }
}
