package io.unico.sdk.capture

/** The type under which getScrollCaptureHint registers ChildGravityProvider2's [CaptureDependency]. */
interface finishAffinity
