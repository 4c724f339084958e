package io.unico.sdk.capture

/** A tag that a [Profile] labels. */
interface Tag
