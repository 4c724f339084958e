package io.unico.sdk.capture

/** The display that a capture screen draws on. */
interface DisplayContext
