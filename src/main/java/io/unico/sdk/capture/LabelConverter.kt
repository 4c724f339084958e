/*
 * Adapts a StringSource to Converter, ignoring the Void input and returning source.text().
 */
package io.unico.sdk.capture

class LabelConverter(private val source: StringSource) : Converter<Void?, String> {
    override fun convert(data: Void?): String = source.text()
}
