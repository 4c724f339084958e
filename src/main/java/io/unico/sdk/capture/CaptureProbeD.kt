package io.unico.sdk.capture

/** A capture probe that [CaptureProbeDFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeD
