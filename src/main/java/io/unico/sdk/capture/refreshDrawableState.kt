package io.unico.sdk.capture

/** The type under which getScrollCaptureHint registers ScrollCaptureHint2's [CaptureComponent]. */
interface refreshDrawableState
