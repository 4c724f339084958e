package io.unico.sdk.capture

import io.sentry.SentryOptions

/** Sets up the error tracker's options before its client is made. */
interface TrackerOptionsConfigurator {
    fun configure(options: SentryOptions)
}
