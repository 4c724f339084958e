package io.unico.sdk.capture

/** An event that a [CaptureEventListener] receives (no member is read). */
interface StateEvent
