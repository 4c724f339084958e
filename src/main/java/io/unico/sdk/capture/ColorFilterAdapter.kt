/*
 * Ignores its input, which can only be null, and reports whether the source is ready.
 */
package io.unico.sdk.capture

class ColorFilterAdapter(private val source: ColorFilterSource) : ValueMapper<Nothing?, Boolean> {
    private fun bind(value: Nothing?): Boolean = source.ready

    override fun map(value: Nothing?): Boolean = bind(value)
}
