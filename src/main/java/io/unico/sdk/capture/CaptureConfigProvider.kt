package io.unico.sdk.capture

/** The capture's configuration for a submission request. */
interface CaptureConfigProvider {
    fun provide(): Any?
}
