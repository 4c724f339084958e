package io.unico.sdk.capture

/** Registers the [FocusTarget]s and lists them. */
interface FocusTargetRegistry {
    fun register(focus: FocusTarget): FocusTarget

    fun targets(): List<FocusTarget>
}
