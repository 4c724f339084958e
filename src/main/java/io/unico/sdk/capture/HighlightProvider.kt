package io.unico.sdk.capture

import refs.LambdaBase

internal object HighlightProvider : LambdaBase(0), () -> Highlight {
    override fun invoke() = highlight()

    fun highlight(): Highlight = DefaultHighlight()
}
