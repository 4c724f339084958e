package io.unico.sdk.capture

/** The end padding of the capture screen. */
class PaddingEnd
