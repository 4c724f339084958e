package io.unico.sdk.capture

/** A text result, mapped from a [TextResponse]. */
class TextResult(text: String)
