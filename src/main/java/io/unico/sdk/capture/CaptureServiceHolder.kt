package io.unico.sdk.capture

/** Holds the registered [CaptureService] for the SDK injection loader. */
class CaptureServiceHolder(service: CaptureService)
