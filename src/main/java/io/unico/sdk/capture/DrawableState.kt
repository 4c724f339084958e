package io.unico.sdk.capture

/** The registered drawable state of a [SearchTarget]. */
interface DrawableState
