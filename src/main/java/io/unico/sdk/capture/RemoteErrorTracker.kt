/*
 * Reports errors to a Sentry client built from provided options and records each tag whose event
 * the client accepts. initialize must run before report: it gets the options, lets the
 * configurator adjust them and creates the client. Until then, report still builds each event but
 * sends nothing.
 */
package io.unico.sdk.capture

import io.sentry.ISentryClient
import io.sentry.SentryOptions

import io.sentry.protocol.Message

import java.util.Date

internal class RemoteErrorTracker(
    private val optionsConfigurator: TrackerOptionsConfigurator,
    private val optionsProvider: TrackerOptionsProvider,
    private val clientFactory: TrackerClientFactory,
    private val eventFactory: ErrorEventFactory,
    private val reportedErrors: ReportedErrorRegistry,
) : ErrorTracker {

    private var errorCloseAction: ISentryClient? = null

    override fun report(
        tag: String,
        error: Throwable,
        date: Date
    ) {
        val errorAction = eventFactory.createEvent(error)

        errorAction.apply {
            platform = ""

            message = Message().apply {
                // The event text is the throwable's message, which may be null.
                formatted = error.message
            }

            timestamp = date
        }

        // A null client means initialize has not run, so the event is dropped and no tag is
        // registered.
        errorCloseAction?.let {
            // The tag is registered only when the client returns a result for the event
            if (it.captureEvent(errorAction) != null) {
                reportedErrors.register(tag)
            }
        }
    }

    override fun initialize() {

        val trackerOptions: SentryOptions = optionsProvider.provideOptions().apply {
            setDsn("")
        }

        optionsConfigurator.configure(trackerOptions)

        errorCloseAction = clientFactory.createClient(trackerOptions)
    }

    companion object {
        @JvmField
        var label: String = ""
    }
}
