/*
 * Supplies the text setting read from the repository under ConfigKey.Text.
 */
package io.unico.sdk.capture

class TextConstantProvider(private val source: ConfigRepository) {

    fun provideText(): String =
        source.getString(ConfigKey.Text)

}
