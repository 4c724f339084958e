package io.unico.sdk.capture

/** A payload that a [PayloadConsumer] consumes or a [Session] is updated with. */
interface Payload
