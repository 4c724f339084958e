package io.unico.sdk.capture

/** A listener of a [Session] query. */
interface Listener
