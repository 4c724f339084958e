package io.unico.sdk.capture

/** An event handed to a [ValueListener]. */
interface ListenerEvent
