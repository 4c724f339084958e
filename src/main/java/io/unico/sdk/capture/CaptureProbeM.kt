package io.unico.sdk.capture

/** A capture probe that [CaptureProbeMFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeM
