package io.unico.sdk.capture

/** The [NestedFlingHandler] that [NestedFlingFactory] makes. */
class DefaultNestedFlingHandler : NestedFlingHandler
