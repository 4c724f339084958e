package io.unico.sdk.capture

import io.sentry.SentryOptions

/** Gives the options an error tracker's client is made with. */
interface TrackerOptionsProvider {
    fun provideOptions(): SentryOptions
}
