package io.unico.sdk.capture

/** The header of a [CaptureText]. */
class HeaderPart
