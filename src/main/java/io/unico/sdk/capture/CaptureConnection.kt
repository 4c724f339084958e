package io.unico.sdk.capture

/** The connection part of a [CaptureData]. */
class CaptureConnection
