/*
 * Forwards string lookups to the ScreenController and returns its answer unchanged, including
 * null.
 */
package io.unico.sdk.capture

class LayerBuilder(private val screenController: ScreenController) {
    fun lookup(str: String): String? = screenController.lookup(str)
}
