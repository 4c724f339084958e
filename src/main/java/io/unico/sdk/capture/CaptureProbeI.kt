package io.unico.sdk.capture

/** A capture probe that [CaptureProbeIFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeI
