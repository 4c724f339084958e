package io.unico.sdk.capture

/** A capture probe that [CaptureProbeUFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeU
