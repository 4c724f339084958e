package io.unico.sdk.capture

/** A capture probe that [CaptureProbeNFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeN
