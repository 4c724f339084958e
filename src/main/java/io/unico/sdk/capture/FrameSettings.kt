package io.unico.sdk.capture

/** The camera frame settings, one of the parts that [CaptureDependencies] holds (no member is called). */
interface FrameSettings
