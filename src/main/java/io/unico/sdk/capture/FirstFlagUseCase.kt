package io.unico.sdk.capture

/** Reads the first of the [FeatureFlags] (a Boolean, or null when not known). */
interface FirstFlagUseCase {
    fun execute(): Any?
}
