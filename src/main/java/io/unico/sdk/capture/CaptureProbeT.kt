package io.unico.sdk.capture

/** A capture probe that [CaptureProbeTFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeT
