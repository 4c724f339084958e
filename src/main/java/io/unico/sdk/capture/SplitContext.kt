package io.unico.sdk.capture

/** The split context of a [Profile]. */
interface SplitContext
