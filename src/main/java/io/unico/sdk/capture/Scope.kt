package io.unico.sdk.capture

/** The scope in which a [Validator] validates. */
interface Scope
