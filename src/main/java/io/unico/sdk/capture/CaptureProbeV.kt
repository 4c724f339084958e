package io.unico.sdk.capture

/** A capture probe that [CaptureProbeVFactory] makes and [CaptureRegistry] registers with [ServiceLocator] (no member is called). */
interface CaptureProbeV
