package io.unico.sdk.capture

/** A capture probe that [CaptureProbeRFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeR
