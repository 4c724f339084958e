package br.com.evravik.bmcommons.core

open class Event<out T>(private val _content: T) {

    internal val content: T get() = _content

    private var hasBeenHandled = false

    /**
     * Returns the content and prevents its use again.
     */
    internal fun getIfNotHandled(): T? = if (hasBeenHandled) {
        null
    } else {
        hasBeenHandled = true
        _content
    }
}
