package io.unico.sdk.capture

/** The capture probe that [ThrowingFactory] makes (CaptureRegistry registers it with [ServiceLocator]). */
interface CaptureProbeL
