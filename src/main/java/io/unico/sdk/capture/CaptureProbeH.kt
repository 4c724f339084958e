package io.unico.sdk.capture

/** A capture probe that [CaptureProbeHFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeH
