package io.unico.sdk.capture

/** An event of the capture session handed to an [EventHandler]. */
interface SessionEvent
