package io.unico.sdk.capture

/** The part that [DrawableStateProvider] hands out (getScrollCaptureHint registers it for this type). */
interface getFirstBaselineToTopHeight
