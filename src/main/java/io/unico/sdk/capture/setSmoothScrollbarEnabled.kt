package io.unico.sdk.capture

/** The service that ScrollCaptureHint1 hands out, registered under this type (no member is read). */
interface setSmoothScrollbarEnabled
