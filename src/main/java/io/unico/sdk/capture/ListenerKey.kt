package io.unico.sdk.capture

/** The listener registered for the capture's display hints, paired with its events in a [ListenerPair]. */
interface ListenerKey
