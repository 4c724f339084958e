/*
 * Contract for binding state and layout metrics to a text target, plus a flag and a reset.
 */
package io.unico.sdk.capture

interface TextMetricsParams {

    fun setFlag(isAppTaskRoot: Boolean)

    fun bindState(view: StateTarget, info: StateInfo)

    fun applyLayout(metrics: LayoutMetrics, spannable: LayoutSpan?, baseline: (() -> Unit)? = null)

    fun reset()

}
