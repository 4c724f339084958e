package io.unico.sdk.capture

/** A capture probe that [CaptureProbeAFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeA
