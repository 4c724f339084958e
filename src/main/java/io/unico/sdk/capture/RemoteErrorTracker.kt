package io.unico.sdk.capture

import fy.e0_2
import fy.t3_2
import fy.y_2

import zy.i_2

import java.util.Date

internal class RemoteErrorTracker(
    private val optionsConfigurator: TrackerOptionsConfigurator,
    private val optionsProvider: TrackerOptionsProvider,
    private val clientFactory: TrackerClientFactory,
    private val eventFactory: ErrorEventFactory,
    private val reportedErrors: ReportedErrorRegistry,
) : ErrorTracker {

    private var errorCloseAction: y_2? = null

    override fun report(
        tag: String,
        error: Throwable,
        date: Date
    ) {
        val errorAction = eventFactory.createEvent(error)

        errorAction.apply {
            h = ""

            q = i_2().apply {
                a = error.message
            }

            p = date
        }

        errorCloseAction?.let {
            // The tag is registered only when the client returns a result for the event
            if (e0_2.b(it, errorAction) != null) {
                reportedErrors.register(tag)
            }
        }
    }

    override fun initialize() {

        val trackerOptions: t3_2 = optionsProvider.provideOptions().apply {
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
