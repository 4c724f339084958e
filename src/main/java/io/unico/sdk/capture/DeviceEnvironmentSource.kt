package io.unico.sdk.capture

/** Collects the [DeviceEnvironment] of a capture ([DeviceEnvironmentCollector]). */
interface DeviceEnvironmentSource {
    fun collect(): DeviceEnvironment
}
