package io.unico.sdk.capture

/** A capture probe that [CaptureProbeJFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeJ
