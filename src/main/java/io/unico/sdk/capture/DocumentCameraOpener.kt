package io.unico.sdk.capture

/**
 * Keeps the CaptureCallback passed at construction in a private field; the class declares nothing
 * else.
 */
class DocumentCameraOpener(private val callback: CaptureCallback)
