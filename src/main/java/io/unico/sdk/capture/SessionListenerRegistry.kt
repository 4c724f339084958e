package io.unico.sdk.capture

/** The listeners that a [SessionListMapper] hands each loaded list to. */
class SessionListenerRegistry(private val listeners: List<Listener>) {
    fun listeners(): List<Listener> = listeners

    interface Listener {
        fun onListLoaded(key: String, list: List<SessionEntry>)
    }
}
