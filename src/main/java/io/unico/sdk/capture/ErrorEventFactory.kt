package io.unico.sdk.capture

import io.sentry.SentryEvent

/** Makes the error tracker's event for one error. */
interface ErrorEventFactory {
    fun createEvent(error: Throwable): SentryEvent
}
