package io.unico.sdk.capture

/** A filter that clears the capture screen's text. */
class ClearTextFilter
