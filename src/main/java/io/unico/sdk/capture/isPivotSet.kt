package io.unico.sdk.capture

/** The target that [onNestedFling.dispatchDisplayHint] is handed. */
interface isPivotSet
