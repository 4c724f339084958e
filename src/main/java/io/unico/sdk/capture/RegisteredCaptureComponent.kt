package io.unico.sdk.capture

/** The capture component that the SDK registers for [CaptureComponentProvider] to hand out. */
interface RegisteredCaptureComponent : CaptureComponent
