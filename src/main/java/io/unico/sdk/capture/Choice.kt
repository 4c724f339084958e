package io.unico.sdk.capture

/** A choice that a [Profile] pairs. */
interface Choice
