package io.unico.sdk.capture

/** Reads the second of the [FeatureFlags] (a Boolean, or null when not known). */
interface SecondFlagUseCase {
    fun execute(): Any?
}
