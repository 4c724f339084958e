package io.unico.sdk.capture

/** A filter of the capture screen's text. */
class TextFilter
