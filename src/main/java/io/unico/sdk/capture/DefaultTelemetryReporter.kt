/*
 * Turns a TelemetryResult into tracker events. report passes the check results and then the device
 * info to two private helpers. Each helper builds a metadata map and logs it through the static
 * EventTracker. When shouldReport is set, each helper then sends reportName on the telemetry
 * channel through the injected dispatcher. So a result with both parts present can send twice.
 * trackSession works apart from report and only logs a session-start event.
 */
package io.unico.sdk.capture

import collections.MapFactory

class DefaultTelemetryReporter(
    private val dispatcher: EventTracker,
    private val shouldReport: Boolean,
    private val reportName: String
) : TelemetryReporter {

    /**
     * Calls the static EventTracker.track, not the injected dispatcher, and returns its nullable
     * result as it is.
     */
    override fun trackSession(): Boolean? {
        return EventTracker.track(
            TrackingEvent(
                TelemetryKey.SESSION_STARTED.key(),
                EventType.STANDARD,
                EventSource.SDK
            )
        )
    }

    /**
     * Returns true every time, even when result or both of its parts are null and nothing gets
     * logged.
     */
    override fun report(result: TelemetryResult?): Boolean {
        this.reportChecks(result?.checks())
        this.reportDeviceInfo(event = result?.deviceInfo())
        return true
    }

    private fun reportChecks(event: CheckResults?) {
        // A null check result skips both the log and the send.
        if (event == null) return
        val eventName = TelemetryKey.CHECKS_REPORTED.key()
        // Flags go through MetadataValues.flag, while identifier and description go through
        // MetadataValues.value. The DEBUGGER and TAMPERED entries cast the dispatch result to
        // Boolean?, so a non-null result of any other type throws ClassCastException.
        val durationMetadata: Map<String, Any?> =
            MapFactory.of(
                TelemetryKey.ROOTED.key() to MetadataValues.flag(
                    event.isRooted()
                ),
                TelemetryKey.EMULATOR.key() to MetadataValues.flag(
                    event.isEmulator()
                ),
                // these two values are only reachable through the static accessor of CheckResults
                TelemetryKey.DEBUGGER.key() to MetadataValues.flag(
                    CheckResults.dispatch(
                        arrayOf<Any?>(event),
                        -544685169,
                        544685170,
                        System.identityHashCode(event)
                    ) as Boolean?
                ),
                TelemetryKey.HOOKED.key() to MetadataValues.flag(
                    event.isHooked()
                ),
                TelemetryKey.DEVELOPER_MODE.key() to MetadataValues.flag(
                    event.isDeveloperMode()
                ),
                TelemetryKey.ADB_ENABLED.key() to MetadataValues.flag(
                    event.isAdbEnabled()
                ),
                TelemetryKey.MOCK_LOCATION.key() to MetadataValues.flag(
                    event.isMockLocation()
                ),
                TelemetryKey.VPN.key() to MetadataValues.flag(
                    event.isVpnActive()
                ),
                TelemetryKey.TAMPERED.key() to MetadataValues.flag(
                    CheckResults.dispatch(
                        arrayOf<Any?>(event),
                        991643043,
                        -991643043,
                        System.identityHashCode(event)
                    ) as Boolean?
                ),
                TelemetryKey.IDENTIFIER.key() to MetadataValues.value(
                    event.identifier()
                ),
                TelemetryKey.DESCRIPTION.key() to MetadataValues.value(
                    event.description()
                )
            )
        EventTracker.log(
            MetadataEvent(
                eventName,
                durationMetadata
            )
        )
        // The send carries only reportName and none of the metadata just logged.
        if (this.shouldReport) {
            this.dispatcher.send(
                ReportChannel.TELEMETRY,
                this.reportName
            )
        }
    }

    private fun reportDeviceInfo(event: DeviceInfo?) {
        // Returning here keeps a null device info away from the position() calls below.
        if (event == null) return
        val eventName = TelemetryKey.DEVICE_INFO_REPORTED.key()
        // Unlike the check map, these values go in raw, with no MetadataValues wrapping. The
        // identifier cast to String? throws if dispatch returns a non-null value of another type.
        // position() is called once for each coordinate.
        val durationMetadata: Map<String, Any?> =
            MapFactory.of(
                // this value is only reachable through the static accessor of DeviceInfo
                TelemetryKey.IDENTIFIER.key() to DeviceInfo.dispatch(
                    arrayOf<Any?>(event),
                    1823812498,
                    -1823812498,
                    System.identityHashCode(event)
                ) as String?,
                TelemetryKey.DESCRIPTION.key() to event.description(),
                TelemetryKey.MODEL.key() to event.model(),
                TelemetryKey.MANUFACTURER.key() to event.manufacturer(),
                TelemetryKey.POSITION_X.key() to event.position()
                    .x(),
                TelemetryKey.POSITION_Y.key() to event.position().y()
            )
        EventTracker.log(
            MetadataEvent(
                eventName,
                durationMetadata
            )
        )
        if (this.shouldReport) {
            this.dispatcher.send(
                ReportChannel.TELEMETRY,
                this.reportName
            )
        }
    }

}
