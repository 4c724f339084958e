package io.unico.sdk.capture

/** A capture probe that [CaptureProbeSFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeS
