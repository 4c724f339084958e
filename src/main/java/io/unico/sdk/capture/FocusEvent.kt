package io.unico.sdk.capture

/** The focus event that a [FocusEventPredicate] tests. */
class FocusEvent
