package io.unico.sdk.capture

/** The source that [onNestedFling.dispatchDisplayHint] is handed. */
interface onSizeChanged
