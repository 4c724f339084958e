package io.unico.sdk.capture

/** One item of a capture, as a [CaptureItemState] holds it. */
class CaptureItem
