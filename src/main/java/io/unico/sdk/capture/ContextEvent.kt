package io.unico.sdk.capture

/** What a [Consumer] accepts. */
class ContextEvent
