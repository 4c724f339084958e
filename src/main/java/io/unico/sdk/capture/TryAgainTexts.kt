/*
 * Gives the try-again screen's title, message and button text from its TextConfig.
 */
package io.unico.sdk.capture

class TryAgainTexts(private val config: TextConfig) {
    fun title(): String = config.title

    fun message(): String = config.message

    fun buttonText(): String = config.buttonText
}
