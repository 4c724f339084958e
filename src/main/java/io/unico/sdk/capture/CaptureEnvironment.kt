package io.unico.sdk.capture

/** The environment a capture runs in: the component that registered its parts. */
class CaptureEnvironment(val component: CaptureComponent)
