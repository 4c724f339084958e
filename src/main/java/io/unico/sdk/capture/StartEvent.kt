package io.unico.sdk.capture

/** The start event that a [StartFilter] tests. */
class StartEvent
