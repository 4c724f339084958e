package io.unico.sdk.capture

/** A capture probe that [CaptureProbeEFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeE
