package io.unico.sdk.capture

/** A capture probe that [CaptureProbeGFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeG
