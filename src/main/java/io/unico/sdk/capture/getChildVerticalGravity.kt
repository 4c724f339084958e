package io.unico.sdk.capture

/** The registered part that [DrawableStateProvider] resolves from the [ServiceLocator] and hands out as it is (ScrollCaptureHint1 hands it out as a [setSmoothScrollbarEnabled]). */
interface getChildVerticalGravity : getFirstBaselineToTopHeight, setSmoothScrollbarEnabled
