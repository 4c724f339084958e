package io.unico.sdk.capture

/** A capture probe that [CaptureProbeOFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeO
