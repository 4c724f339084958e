package io.unico.sdk.capture

/** The registered [ListenerKey] with the [EventPair] it listens to, as [ListenerPairFactory] makes them. */
class ListenerPair(val listener: ListenerKey, val events: EventPair)
