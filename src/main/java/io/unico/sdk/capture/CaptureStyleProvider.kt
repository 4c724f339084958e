package io.unico.sdk.capture

/** The service that gives the capture screen's style, resolved from [ServiceLocator] for [CaptureComponents] (no member is called). */
interface CaptureStyleProvider
