package io.unico.sdk.capture

/** A capture probe that [CaptureProbeKFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeK
