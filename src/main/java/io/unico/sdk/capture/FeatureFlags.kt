package io.unico.sdk.capture

/** The capture SDK's five feature flags, as [FeatureFlagsMapper] reads them from their use cases (null: not known). */
class FeatureFlags(
    private val first: Boolean? = null,
    private val second: Boolean? = null,
    private val third: Boolean? = null,
    private val fourth: Boolean? = null,
    private val fifth: Boolean? = null
) {
    /** Whether [feature]'s flag is set; an unknown flag counts as off. */
    fun isEnabled(feature: Feature): Boolean =
        listOf(first, second, third, fourth, fifth).getOrNull(feature.ordinal) == true
}
