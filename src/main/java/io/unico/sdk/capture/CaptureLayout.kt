package io.unico.sdk.capture

/** The capture screen's layout, one of the parts that [CaptureDependencies] holds (no member is called). */
interface CaptureLayout
