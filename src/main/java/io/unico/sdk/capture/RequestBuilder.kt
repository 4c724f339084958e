package io.unico.sdk.capture

/** Builds a capture submission request from the capture's id, configuration and information. */
interface RequestBuilder {
    fun build(captureId: Any?, captureConfig: Any?, captureInfo: Any?): Any?
}
