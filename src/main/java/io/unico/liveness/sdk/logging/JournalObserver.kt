package io.unico.liveness.sdk.logging

/** Receives each journal entry, as text, that the log level lets through. */
fun interface JournalObserver {
    fun update(entry: String)
}
