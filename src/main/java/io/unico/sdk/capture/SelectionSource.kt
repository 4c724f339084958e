package io.unico.sdk.capture

/** The registered source of a [Selection]. */
interface SelectionSource
