package io.unico.sdk.capture

/** Chooses the capture to run. */
class CaptureSelector
