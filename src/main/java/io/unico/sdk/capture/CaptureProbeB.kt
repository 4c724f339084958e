package io.unico.sdk.capture

/** A capture probe that [CaptureProbeBFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeB
