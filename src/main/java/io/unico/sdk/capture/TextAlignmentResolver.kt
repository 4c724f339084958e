/*
 * Calls the Runner's load on every call and keeps nothing, so each call loads again.
 */
package io.unico.sdk.capture

class TextAlignmentResolver(private val runner: Runner) {

    fun items(): List<LoadedItem> = runner.load()
}
