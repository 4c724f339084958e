package io.unico.sdk.capture

/** The bounds of a capture component. */
interface BoundsSource
