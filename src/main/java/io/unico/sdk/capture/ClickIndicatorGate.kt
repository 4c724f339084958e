package io.unico.sdk.capture

/**
 * Enabled whenever [indicator] is active.
 */
class ClickIndicatorGate(private val indicator: ClickIndicator) : ClickGate {
    override fun isEnabled(): Boolean {
        return indicator.isActive()
    }
}
