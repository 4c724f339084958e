package io.unico.sdk.capture

/** A parameter of [TextMetricsParams]. */
class LayoutSpan
