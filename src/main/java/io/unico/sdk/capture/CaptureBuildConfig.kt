package io.unico.sdk.capture

/** The service that the SDK's build settings, resolved from [ServiceLocator] for [CaptureComponents] (no member is called). */
interface CaptureBuildConfig
