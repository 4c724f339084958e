package io.unico.sdk.capture

/** An expression that a [Validator] or a [Session] evaluates. */
interface Expression
