package io.unico.sdk.capture

/** A capture probe that [CaptureProbeFFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeF
