package io.unico.sdk.capture

/** The body of a [CaptureText]. */
class BodyPart
