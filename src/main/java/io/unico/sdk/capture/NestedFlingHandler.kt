package io.unico.sdk.capture

/** Handles nested flings of a capture view. */
interface NestedFlingHandler
