package io.unico.sdk.capture

import io.sentry.ISentryClient
import io.sentry.SentryOptions

/** Makes the error tracker's client from its options. */
interface TrackerClientFactory {
    fun createClient(options: SentryOptions): ISentryClient
}
