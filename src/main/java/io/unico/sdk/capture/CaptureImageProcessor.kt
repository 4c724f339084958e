package io.unico.sdk.capture

/** The service that processes the captured images, resolved from [ServiceLocator] for [CaptureComponents] (no member is called). */
interface CaptureImageProcessor
