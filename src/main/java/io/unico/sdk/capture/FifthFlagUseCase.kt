package io.unico.sdk.capture

/** Reads the fifth of the [FeatureFlags] (a Boolean, or null when not known). */
interface FifthFlagUseCase {
    fun execute(): Any?
}
