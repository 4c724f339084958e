package io.unico.sdk.capture

/** A capture probe that [CaptureProbeCFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeC
