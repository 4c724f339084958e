package io.unico.sdk.capture

/** The visibility that a [VisibilityPredicate] tests. */
class VisibilityState
