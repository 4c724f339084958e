package io.unico.sdk.capture

/** A capture probe that [CaptureProbeQFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeQ
