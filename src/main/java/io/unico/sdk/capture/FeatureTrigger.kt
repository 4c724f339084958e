/*
 * Fires the trigger source only when the DEFAULT feature flag is enabled and otherwise does
 * nothing.
 */
package io.unico.sdk.capture

class FeatureTrigger(
    private val dispatcher: FeatureFlags,
    private val source: TriggerSource
) {
    fun runIfEnabled() {
        if (dispatcher.isEnabled(Feature.DEFAULT)) {
            source.fire()
        }
    }
}
