package io.unico.sdk.capture

/** Tells whether a color filter is ready. */
interface ColorFilterSource {
    val ready: Boolean
}
