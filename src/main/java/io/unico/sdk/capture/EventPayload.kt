package io.unico.sdk.capture

/** An event payload that a [Session] publishes. */
interface EventPayload
