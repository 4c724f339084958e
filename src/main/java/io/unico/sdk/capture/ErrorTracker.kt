package io.unico.sdk.capture

import java.util.Date

/** Reports the SDK's errors to a remote error tracker once it is initialized. */
interface ErrorTracker {
    fun report(tag: String, error: Throwable, date: Date)

    fun initialize()
}
