package io.unico.sdk.capture

/** What a [FeatureTrigger] fires when its feature is enabled. */
interface TriggerSource {
    fun fire()
}
