package io.unico.sdk.capture

/** A string under a key, as a [KeyedStringSource] gives it. */
class KeyedString
