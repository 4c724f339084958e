package io.unico.sdk.capture

/** Loads the [LoadedItem]s of a text alignment. */
interface Runner {
    fun load(): List<LoadedItem>
}
