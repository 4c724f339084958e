package io.unico.sdk.capture

class FeatureTrigger(
    private val dispatcher: FeatureFlags,
    private val source: TriggerSource
) {
    fun runIfEnabled() {
        if (FeatureFlags.isEnabled(Feature.DEFAULT)) {
            TriggerSource.fire()
        }
    }
}
