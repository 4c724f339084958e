package io.unico.sdk.capture

/** The [setPersistentDrawingCache] made over the resolved [onDraw] and colour service. */
class setChoiceMode(
    private val draw: onDraw,
    private val colors: accesssetDorothyRetryColorscp,
) : setPersistentDrawingCache
