package io.unico.sdk.capture

/** A face-search value handed to [CaptureSearchCallbacks.CaptureListener] (no member is read). */
interface FaceFrame
