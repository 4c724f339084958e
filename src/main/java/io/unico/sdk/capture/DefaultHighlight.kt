package io.unico.sdk.capture

/** The [Highlight] that [HighlightProvider] makes. */
class DefaultHighlight : Highlight
