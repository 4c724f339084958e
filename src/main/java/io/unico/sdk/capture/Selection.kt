package io.unico.sdk.capture

/** A selection, made from its [SelectionSource]. */
class Selection(source: SelectionSource)
