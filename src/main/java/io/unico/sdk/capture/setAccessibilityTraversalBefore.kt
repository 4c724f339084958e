package io.unico.sdk.capture

/** The event that [onGenericMotionEvent.dispatchDisplayHint] is handed. */
interface setAccessibilityTraversalBefore
