/*
 * Supplies a Highlight built by DefaultHighlight() each time this zero-argument function is
 * invoked.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Lambda

internal object HighlightProvider : Lambda<Highlight>(0), () -> Highlight {
    override fun invoke() = highlight()

    fun highlight(): Highlight = DefaultHighlight()
}
