package io.unico.sdk.capture

/** The token that a [MessageListener] is handed. */
interface Token
