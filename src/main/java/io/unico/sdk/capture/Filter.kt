package io.unico.sdk.capture

/** A filter that a [Session] accepts. */
interface Filter
