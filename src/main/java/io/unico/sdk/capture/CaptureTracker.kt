package io.unico.sdk.capture

/** Tracks the events of a capture. */
class CaptureTracker
