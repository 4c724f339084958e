/*
 * Converts possibly null raw metrics into a pair, using 0.0 for each missing value.
 */
package io.unico.sdk.capture

object MetricsMapper {
    @JvmStatic
    fun map(metrics: RawMetrics?): MetricPair =
        MetricPair(metrics?.firstValue ?: 0.0, metrics?.secondValue ?: 0.0)
}
