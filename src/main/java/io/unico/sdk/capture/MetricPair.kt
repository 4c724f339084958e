package io.unico.sdk.capture

/** The two metric values that [MetricsMapper] maps. */
class MetricPair(first: Double, second: Double)
