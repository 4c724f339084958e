package io.unico.sdk.capture

/** Provides captures over the registered [CaptureService]. */
interface CaptureProvider
