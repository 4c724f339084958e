package io.unico.sdk.capture

/** The [setPersistentDrawingCache] made over the resolved [onDraw] and colour service. */
class setChoiceMode(
    private val draw: onDraw,
    private val colors: accesssetDorothyRetryColorscp,
) : setPersistentDrawingCache {

    /** Loads the drawn state from [draw] and pairs it with the colour service. */
    override suspend fun load(): getIndeterminateDrawable {
        val state = draw.getDrawableState() ?: throw IllegalStateException("no drawable state")
        return getIndeterminateDrawable(state, colors)
    }
}
