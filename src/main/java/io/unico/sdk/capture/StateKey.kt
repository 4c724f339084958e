package io.unico.sdk.capture

/** The key of a capture state. */
class StateKey
