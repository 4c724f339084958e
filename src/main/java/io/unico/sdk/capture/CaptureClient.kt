package io.unico.sdk.capture

/** The registered dependency a [DefaultCaptureService] is built over, as ReflectiveStringDecoder names it. */
typealias CaptureClient = CaptureDependency
