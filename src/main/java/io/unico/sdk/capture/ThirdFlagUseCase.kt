package io.unico.sdk.capture

/** Reads the third of the [FeatureFlags] (a Boolean, or null when not known). */
interface ThirdFlagUseCase {
    fun execute(): Any?
}
