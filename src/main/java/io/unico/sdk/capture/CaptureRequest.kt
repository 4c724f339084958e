package io.unico.sdk.capture

/** A request for a capture, handed to [CaptureRequestListener]s (no member is read). */
interface CaptureRequest
