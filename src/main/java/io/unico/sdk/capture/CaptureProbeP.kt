package io.unico.sdk.capture

/** A capture probe that [CaptureProbePFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeP
