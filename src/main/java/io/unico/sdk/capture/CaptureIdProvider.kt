package io.unico.sdk.capture

/** The capture's id for a submission request. */
interface CaptureIdProvider {
    fun provide(): Any?
}
