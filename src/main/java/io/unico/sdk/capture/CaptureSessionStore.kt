package io.unico.sdk.capture

/** The service that keeps the capture session's data, resolved from [ServiceLocator] for [CaptureComponents] (no member is called). */
interface CaptureSessionStore
