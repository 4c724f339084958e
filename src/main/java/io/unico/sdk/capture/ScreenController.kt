package io.unico.sdk.capture

/** Looks up the screen values that a [LayerBuilder] reads. */
interface ScreenController {
    fun lookup(str: String): String?
}
