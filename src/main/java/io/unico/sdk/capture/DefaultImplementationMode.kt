package io.unico.sdk.capture

/** The [ImplementationMode] that [ImplementationModeProvider] builds from the two parts it resolves. */
internal class DefaultImplementationMode(
    private val entries: ImplementationEntries,
    private val injections: UnicoCheckLoaderloadSdkInjections110
) : ImplementationMode
