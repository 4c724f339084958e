package io.unico.sdk.capture

/** The type under which getScrollCaptureHint registers ChildGravityProvider's [CaptureComponent]. */
interface setEllipsize
