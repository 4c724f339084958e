package io.unico.sdk.capture

/** The extent of a capture view. */
interface CaptureExtent
