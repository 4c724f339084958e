package io.unico.sdk.capture

/** The capture's information for a submission request. */
interface CaptureInfoProvider {
    fun provide(): Any?
}
