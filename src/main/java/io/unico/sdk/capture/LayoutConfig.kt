package io.unico.sdk.capture

/** The layout part of a [ComponentPair]. */
class LayoutConfig
