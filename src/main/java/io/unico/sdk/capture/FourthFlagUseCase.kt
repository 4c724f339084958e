package io.unico.sdk.capture

/** Reads the fourth of the [FeatureFlags] (a Boolean, or null when not known). */
interface FourthFlagUseCase {
    fun execute(): Any?
}
