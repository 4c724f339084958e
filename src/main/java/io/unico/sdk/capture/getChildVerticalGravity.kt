package io.unico.sdk.capture

/** The registered part that [DrawableStateProvider] resolves from the [ServiceLocator] and hands out as it is. */
interface getChildVerticalGravity : getFirstBaselineToTopHeight
